/*
 * Lists ScanBean entries as rows showing each name, and reports which row was tapped to a listener
 * if one is set. setDatas swaps in a new list and redraws it, and getData returns the entry at a
 * given index.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.ScanBean;

import java.util.List;

public class ScanAllAdapter extends RecyclerView.Adapter<ScanAllAdapter.VH> {
    private List<ScanBean> mDatas;
    private Context mContext;

    /**
     * Stores the given list itself, so later changes to it appear only after a notify call.
     */
    public void setDatas(List<ScanBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for i outside the list.
     */
    public ScanBean getData(int i){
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
    public ScanAllAdapter(List<ScanBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public ScanAllAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_item, parent, false);
        return new ScanAllAdapter.VH(v);
    }

    @Override
    public void onBindViewHolder(final ScanAllAdapter.VH holder, final int position) {
        holder.bing_num_s.setText(mDatas.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position reported is the one this row was bound with; taps do nothing
                    // until a listener is set.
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
            bing_num_s = v.findViewById(R.id.bing_num_s);

        }
    }
}
