/*
 * Shows a grid of mode tiles from a ChooseColorBean list, where each bean's name is the label and
 * its type is a numeric mode id. Selection is single and held in isSelect; a selected tile is
 * tinted blue and drawn with a 2dp margin instead of 6dp, so it appears larger. Tapping selects a
 * tile and reports its position, and setModSelect then assigns a new mode to the selected tile,
 * optionally saving it to preferences. Styling in onBindViewHolder applies only when the
 * constructor's type is at most 1.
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

public class ModTypeAdapterD extends RecyclerView.Adapter<ModTypeAdapterD.VH> {
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private ModTypeAdapterD.OnItemClickListener onItemClickListener;
    private int type;
    private int selectedMargin;
    private int unselectedMargin;
    public void setOnItemClickListener(ModTypeAdapterD.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    public ModTypeAdapterD(List<ChooseColorBean> mDatas, Context context,int type) {
        this.mDatas = mDatas;
        this.mContext = context;
        this.type=type;
        // Margins are converted from dp to pixels once here, so binding does no conversion.
        selectedMargin = Tools.dp2px(mContext, 2.0F);
        unselectedMargin = Tools.dp2px(mContext, 6.0F);
    }

    /**
     * i is a zero-based mode index: the tile shows it one-based as three digits and stores it
     * one-based in type, e.g. i=4 gives name "005" and type 5. With issave, the zero-based i is
     * saved under a key built from j-1, so the tile at position 1 writes "selectmodid0".
     */
    public void setModSelect(int i,boolean issave) {
        for(int j=0;j<(mDatas.size());j++) {
            if(mDatas.get(j).isSelect){
                mDatas.get(j).name=String.format("%03d",(i+1));
                mDatas.get(j).type=(i+1);
                if(issave){
                    PreferenceUtil.put("selectmodid"+(j-1),i);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Unlike Checked, this refreshes only the tiles that were selected, so unchanged tiles are not
     * rebound.
     */
    public void setUnChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            if(mDatas.get(i).isSelect){
                mDatas.get(i).isSelect = false;
                notifyItemChanged(i);
            }
        }
    }

    public void Checked(int i) {
        for (int j = 0; j < (mDatas.size()); j++) {
            if (i == j) {
                mDatas.get(j).isSelect = true;
            } else {
                mDatas.get(j).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the mode id of the first selected tile, or -1 if none is selected.
     */
    public int getItemType(){
        for (int j = 0; j < (mDatas.size()); j++) {
            if (mDatas.get(j).isSelect) {
                return mDatas.get(j).type;
            }
        }
        return -1;
    }

@Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_w_color, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // For type above 1, tiles keep their inflated look and only get the click handler.
        if(type<=1){
            if(mDatas.get(position).isSelect){
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.blue2));
            }else{
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.mic_mod));
            }
            // With an empty name the label is not set, so it keeps the text from the layout or
            // from an earlier binding of the recycled view.
            if(!TextUtils.isEmpty(mDatas.get(position).name)){
                holder.ic_hook1.setText(mDatas.get(position).name);
            }
            // The smaller margin on a selected tile lets re1 fill more of its cell, which makes it
            // look enlarged.
            if(mDatas.get(position).isSelect){
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
                lp.setMargins(selectedMargin,selectedMargin,selectedMargin,selectedMargin);holder.re1.setLayoutParams(lp);
            }else{
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
                lp.setMargins(unselectedMargin,unselectedMargin,unselectedMargin,unselectedMargin);holder.re1.setLayoutParams(lp);

            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before the
                    // first tap.
                    Checked(position);
                    onItemClickListener.onItemClick(holder.itemView, position);
            }
        });}

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout re1;
        public final ImageView img;
        public final RelativeLayout re2;
        public final TextView ic_hook1;
        public VH(View v) {
            super(v);
            re2 = v.findViewById(R.id.re2);
            re1= v.findViewById(R.id.re1);
            img = v.findViewById(R.id.img_color1);
            ic_hook1 = v.findViewById(R.id.ic_hook1);
        }
    }
    /**
     * h is in dp and converted to pixels for the row height; the view must use
     * GridLayoutManager.LayoutParams or the cast throws.
     */
    public void setwidth(View view, float h ) {
        GridLayoutManager.LayoutParams cardViewLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        cardViewLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, view.getResources().getDisplayMetrics());
        view.setLayoutParams(cardViewLayoutParams);
    }
}
