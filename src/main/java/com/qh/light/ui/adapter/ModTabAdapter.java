/*
 * Shows a row of text tabs from a list of ModHcBean, one of which is highlighted with a filled
 * background and white text while the rest use a plain background and gray text. The highlight is
 * the isCheckd flag on each bean, kept single by setPosition. A tap moves the highlight and
 * reports the position, but only once a listener has been set.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.ModHcBean;

import java.util.ArrayList;

public class ModTabAdapter extends RecyclerView.Adapter<ModTabAdapter.VH> {
    private ArrayList<ModHcBean> mDatas;
    private Context mContext;

    /**
     * Keeps the given list itself rather than a copy, so clear() later empties the caller's list
     * too.
     */
    public void setDatas(ArrayList<ModHcBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void clear(){
        mDatas.clear();
        notifyDataSetChanged();
    }
    public ModHcBean getData(int i){
        return mDatas.get(i);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
        void onItemLongClick(View v, int pos);
    }
    public ModTabAdapter(ArrayList<ModHcBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
    }
    /**
     * Clears every flag before setting pos, so exactly one tab is checked afterwards; pos must be
     * in range.
     */
    public void setPosition(int pos){
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).isCheckd=false;
        }
        mDatas.get(pos).isCheckd=true;
        notifyDataSetChanged();
    }

    @Override
    public ModTabAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_layout_item, parent, false);
        return new ModTabAdapter.VH(v);
    }

    @Override
    public void onBindViewHolder(final ModTabAdapter.VH holder, final int position) {
        holder.bing_num_s.setText(mDatas.get(position).name);
        if(mDatas.get(position).isCheckd){
            holder.bing_num_s.setBackgroundResource(R.drawable.btn_mod_b_bg);
            holder.bing_num_s.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            holder.bing_num_s.setBackgroundResource(R.drawable.btn_mod_n_bg);
            holder.bing_num_s.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even moving the highlight.
                if (onItemClickListener != null) {
                    setPosition(position);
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
        public final TextView bing_num_s;

        public VH(View v) {
            super(v);
            bing_num_s = v.findViewById(R.id.tv_1);

        }
    }
}
