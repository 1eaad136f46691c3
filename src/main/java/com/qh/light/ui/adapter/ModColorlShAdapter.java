/*
 * Shows a palette of color swatches from a ChooseColorBean list in which two sentinel color
 * values, 111 and 222, stand for add and delete buttons. Swatches are tinted with their color as
 * an ARGB value and marked with a white check when selected; selection is single and kept in each
 * bean's isSelect. A tap on a swatch selects it and reports its position, while a tap on a
 * sentinel reports 111 or 222 in place of a position so the listener can tell them apart. setColor
 * recolors the selected swatch and can also write the new color into the JSON list stored under
 * the "modcolor10" preference.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.utils.PreferenceUtil;

import java.lang.reflect.Type;
import java.util.List;

public class ModColorlShAdapter extends RecyclerView.Adapter<ModColorlShAdapter.VH>{
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private ModColorlShAdapter.OnItemClickListener onItemClickListener;
    private int mRecyclerViewHeight;
    public void setOnItemClickListener(ModColorlShAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private boolean tag;
    private int itemSpacing;
    private int itemPadding;
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    /**
     * mRecyclerViewHeight becomes the fixed pixel height of every row created in
     * onCreateViewHolder.
     */
    public ModColorlShAdapter(List<ChooseColorBean> mDatas, Context context,boolean tag,int mRecyclerViewHeight) {
        this.tag=tag;
        this.mDatas = mDatas;
        this.mContext = context;
        this.mRecyclerViewHeight=mRecyclerViewHeight;
    }
    public int[] getData(){
        // The trailing add (111) and delete (222) entries are not colors
        int[] args=new int[mDatas.get(mDatas.size()-2).color==111?mDatas.size()-2:mDatas.size()-1];
        for(int j=0;j<(mDatas.get(mDatas.size()-2).color==111?mDatas.size()-2:mDatas.size()-1);j++) {
            args[j]=mDatas.get(j).color;
        }
       return args;
    }
    /**
     * ts ends as the index of the last selected entry, or -1 when nothing is selected, in which
     * case nothing is saved.
     */
    public void setColor(int color,boolean issave){
        int ts=-1;
        for(int j=0;j<(mDatas.size());j++) {
            if(mDatas.get(j).isSelect){
                mDatas.get(j).color=color;
                ts=j;
            }
        }

        if(issave&&ts!=-1){
            Type typeMod10 = new TypeToken<List<Integer>>() {
            }.getType();
            // The stored value is parsed as a JSON list of integers and its slot ts is
            // overwritten, so its order must match the adapter positions; if parsing gives null or
            // an empty list, nothing is written back.
            List<Integer> resultMod10 = new Gson().fromJson(String.valueOf(PreferenceUtil.get("modcolor10","")), typeMod10);
            if (resultMod10 != null&&resultMod10.size()>0) {
                resultMod10.set(ts,color);
                PreferenceUtil.put("modcolor10",String.valueOf(new Gson().toJson(resultMod10)));
            }
        }
        notifyDataSetChanged();
          }
        public void setUnChecked(){
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).isSelect=false;
        }
        notifyDataSetChanged();
    }
    /**
     * Single selection: entry i is selected and every other entry cleared.
     */
    public void Checked(int i) {
        for(int j=0;j<(mDatas.size());j++) {
            if(i==j){
                mDatas.get(j).isSelect=true;
            }else{
                mDatas.get(j).isSelect=false;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the color of the first selected entry, or -1 when none is selected.
     */
    public int getItemColor(){
        for(int j=0;j<(mDatas.size());j++) {
            if(mDatas.get(j).isSelect){
                return mDatas.get(j).color;
            }
        }
        return -1;
    }
    /**
     * Replaces the list reference and redraws; later setColor and Checked calls then change the
     * new list.
     */
    public void setmDatas(List<ChooseColorBean> mDatas){
        this.mDatas=mDatas;
        for(int j=0;j<mDatas.size();j++){
        }
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod_color, parent, false);
        // Overrides the height from the item layout so every row matches the height given to the
        // constructor.
        v.getLayoutParams().height = mRecyclerViewHeight;
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Sentinels get their icons with a transparent tint so the icon's own colors show, and
        // their check mark stays hidden even if isSelect is set.
        if (mDatas.get(position).color == 111) {
            holder.img.setImageResource(R.mipmap.add_icn);
            holder.img_color2.setVisibility(View.GONE);
            holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
        } else if (mDatas.get(position).color == 222) {
            holder.img.setImageResource(R.mipmap.delete_icn);
            holder.img_color2.setVisibility(View.GONE);
            holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
        }else{
            holder.img.setImageResource(R.drawable.w_color_bg);
            // The color field is applied as an ARGB tint over the swatch background.
            holder.img.setColorFilter(mDatas.get(position).color);
            if (mDatas.get(position).isSelect) {
                holder.img_color2.setVisibility(View.VISIBLE);
                holder.img_color2.setColorFilter(mContext.getResources().getColor(R.color.white));
            } else {
                holder.img_color2.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before the first tap; sentinel taps change no selection.
                if (mDatas.get(position).color == 111) {
                    onItemClickListener.onItemClick(holder.itemView, 111);
                } else  if (mDatas.get(position).color == 222) {
                    onItemClickListener.onItemClick(holder.itemView, 222);
                }else{
                    Checked(position);
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout re1;
        public final ImageView img;
        public final TextView tv;
        public final ImageView img_color2;
        public VH(View v) {
            super(v);
            re1 = v.findViewById(R.id.re1);
            img = v.findViewById(R.id.img_color1);
            tv = v.findViewById(R.id.ic_hook1);
            img_color2 = v.findViewById(R.id.img_color2);
        }
    }
    /**
     * h is truncated to whole pixels; the view must use GridLayoutManager.LayoutParams or the cast
     * throws.
     */
    public void setwidth(View view, float h) {
        GridLayoutManager.LayoutParams cardViewLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        cardViewLayoutParams.height = (int) h;
        view.setLayoutParams(cardViewLayoutParams);
    }
}
