/*
 * Shows a list of week-day items as toggleable tiles in a RecyclerView, where more than one day
 * can be selected at once. The selection lives in each WeekBean's isSelect flag inside the list
 * handed to the constructor, which is kept by reference. So getItem() and the caller both see the
 * current choice. A tap flips that flag through Checked, redraws every row, and then informs the
 * optional listener.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.WeekBean;

import java.util.List;

public class AuarWeekTypeAdapter extends RecyclerView.Adapter<AuarWeekTypeAdapter.VH> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout re_layout;
        public final TextView tv_week_name;


        public VH(View v) {
            super(v);
            re_layout = (RelativeLayout) v.findViewById(R.id.re_layout);
            tv_week_name = (TextView) v.findViewById(R.id.tv_week_name);

        }
    }

    private List<WeekBean> mDatas;
    private Context mContext;
    private int lastCheckedIndex;
    private int lastCheckedCount;

    public AuarWeekTypeAdapter(List<WeekBean> data, Context mContext) {
        mDatas = data;
        this.mContext = mContext;
    }


    /**
     * Clears the selection on every day and redraws the whole list.
     */
    public void setUnChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = false;

        }

        AuarWeekTypeAdapter.this.notifyDataSetChanged();
    }

    /**
     * Inverts one day's flag, so tapping a selected day deselects it. Other days are left as they
     * are, which allows several days to be selected together.
     */
    public void Checked(int position) {
        if (!mDatas.get(position).isSelect) {
            mDatas.get(position).isSelect = true;
        } else {
            mDatas.get(position).isSelect = false;

        }

        AuarWeekTypeAdapter.this.notifyDataSetChanged();
    }

    /**
     * Selects a day without toggling, so calling it on an already selected day keeps it selected.
     */
    public void setChecked(int position) {
        mDatas.get(position).isSelect = true;
        AuarWeekTypeAdapter.this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, including the isSelect flags that taps have changed.
     */
    public List<WeekBean> getItem() {

        return mDatas;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Selected days get the app-colour background with white text. All other days get the
        // outlined background with the primary colour.
        if (mDatas.get(position).isSelect) {
            holder.re_layout.setBackgroundResource(R.drawable.app_color_bg);
            holder.tv_week_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.re_layout.setBackgroundResource(R.drawable.w_8_k_color_bg);
            holder.tv_week_name.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        if (!TextUtils.isEmpty(mDatas.get(position).name)) {
            holder.tv_week_name.setText(mDatas.get(position).name);
        }
        // The listener is rebound on every bind, and the captured position is the one this row was
        // bound at. The selection is toggled before the external listener runs, so that listener
        // already sees the new flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuarWeekTypeAdapter.this.Checked(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public AuarWeekTypeAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auar_item_week, parent, false);
        AuarWeekTypeAdapter.VH vh = new VH(v);
        return vh;
    }
}
