/*
 * Shows selectable mode tiles from a list of ChooseColorBean and keeps the selection in each
 * bean's isSelect flag. When type is above 1, each tile gets one of four fixed mode icons by
 * position, in a selected or unselected form. Otherwise the icon is tinted, and a selected tile's
 * inner layout gets a smaller margin so the tile looks larger. A tile click first makes that tile
 * the only selection and then reports it to the registered listener. setColor, getItemType and
 * setUnChecked read or change that same selection.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.util.List;

public class MicTypeAdapter extends RecyclerView.Adapter<MicTypeAdapter.VH> {
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private int type;
    /**
     * Margins for the inner layout, 2 dp when selected and 6 dp otherwise, converted once in the
     * constructor.
     */
    private int selectedMargin, unselectedMargin;

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView ic_hook1;
        public final ImageView img;
        public final RelativeLayout re1,re2;

        public VH(View v) {
            super(v);
            re2 = (RelativeLayout) v.findViewById(R.id.re2);
            re1 = (RelativeLayout) v.findViewById(R.id.re1);
            img = (ImageView) v.findViewById(R.id.img_color1);
            ic_hook1 = (TextView) v.findViewById(R.id.ic_hook1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before any tile is clicked, because a click calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    public MicTypeAdapter(List<ChooseColorBean> data, Context context, int type) {
        this.mDatas = data;
        mContext = context;
        this.type=type;
        selectedMargin = Tools.dp2px(mContext,2.0F);
        unselectedMargin = Tools.dp2px(mContext, 6.0F);
    }
    public void setColor(int color,boolean isSave) {
        // Applies the color to every selected item; with isSave each one is also stored under
        // "color" plus its index, for example key color2 for position 2.
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).isSelect) {
                mDatas.get(j).color = color;
                if (isSave){
                    PreferenceUtil.put("color" + j, color);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setUnChecked(){
        for (int i=0;i<mDatas.size();i++){
            mDatas.get(i).isSelect=false;
        }
        notifyDataSetChanged();
    }
    /**
     * Selects pos and clears every other item; a pos outside the list leaves nothing selected.
     */
    public void Checked(int pos){
        for (int i=0;i<mDatas.size();i++){
            if (pos==i){
                mDatas.get(i).isSelect=true;
            }else {
                mDatas.get(i).isSelect=false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the type of the first selected item in list order, or -1 when none is selected.
     */
    public int getItemType(){
        for (int i=0;i<mDatas.size();i++){
            if (mDatas.get(i).isSelect){
               return mDatas.get(i).type;
            }
        }
        return  -1;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // In this mode the backgrounds are made transparent, and positions 0 to 3 each get their
        // own icon pair; other positions keep whatever image the reused view already had.
        if (type>1){
            holder.re1.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            holder.re2.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (mDatas.get(position).isSelect){
                switch (position){
                    case 0:
                        holder.img.setImageResource(R.mipmap.mic_mode4_true_icn);
                        break;
                    case 1:
                        holder.img.setImageResource(R.mipmap.mic_mode5_icn_true);
                        break;
                    case 2:
                        holder.img.setImageResource(R.mipmap.mic_mode6_true_icn);
                        break;
                    case 3:
                        holder.img.setImageResource(R.mipmap.mic_mode7_true_icn);
                        break;
                }
            }else {
                switch (position){
                    case 0:
                        holder.img.setImageResource(R.mipmap.mic_mode4_icn);
                        break;
                    case 1:
                        holder.img.setImageResource(R.mipmap.mic_mode5_icn);
                        break;
                    case 2:
                        holder.img.setImageResource(R.mipmap.mic_mode6_icn);
                        break;
                    case 3:
                        holder.img.setImageResource(R.mipmap.mic_mode7_icn);
                        break;
                }
            }
        }else {
            if (mDatas.get(position).isSelect){
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.procolor2));
            }else {
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.mic_mod));
            }
            // An empty name leaves the label text as it was on the reused view.
            if (!TextUtils.isEmpty(mDatas.get(position).name)) {
                holder.ic_hook1.setText(mDatas.get(position).name);
            }
            if (mDatas.get(position).isSelect) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
                params.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
                holder.re1.setLayoutParams(params);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
                params.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
                holder.re1.setLayoutParams(params);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated and redrawn before the listener runs, so the listener
                // can already read it through getItemType; position is the value captured at bind
                // time.
                Checked(position);
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_w_color, parent, false);
        return new VH(v);
    }

    public void setwidth(View view, float width) {
        // Sets the view's height, given in dp.

        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // applyDimension scales by display density and the cast drops the fraction: 50 dp at
        // density 2.75 is 137.5, stored as 137 px. The view must sit in a GridLayoutManager for
        // the params cast to work.
        param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getResources().getDisplayMetrics());
        view.setLayoutParams(param);
    }


}
