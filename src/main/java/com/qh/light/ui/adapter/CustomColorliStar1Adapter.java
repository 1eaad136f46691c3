/*
 * Shows a grid of color swatches backed by a list of ChooseColorBean entries. setDatas must run
 * first, because every other method and the RecyclerView callbacks read the list it stores. A tap
 * goes through Checked, which leaves only the tapped entry selected and rebinds, and then reaches
 * the registered listener. setColor recolors the selected entries and can write the whole list
 * back to the stored entry at index num. A selected swatch gets a smaller outer margin than the
 * others.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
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
import com.qh.light.bean.CustomModiStart1Bean;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.util.List;

public class CustomColorliStar1Adapter
        extends RecyclerView.Adapter<CustomColorliStar1Adapter.VH> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.onItemClickListener = li;
    }

    private boolean tag;
    /**
     * Way mode, switched on by setWay: entry 0 is drawn with the transparent color filter and
     * every other entry as a plain swatch.
     */
    private boolean WayTag = false;


    private List<ChooseColorBean> mDatas;
    private int unselectedMargin;
    private int selectedMargin;
    /**
     * Index into the list returned by PreferenceUtil.getModColorNew that setColor(…, true)
     * overwrites; it is set together with the data in setDatas.
     */
    public int num;

    /**
     * Margins are converted to pixels once, here: 6dp for a selected item's re1 and 8dp everywhere
     * else, so a selected re1 sits 2dp closer to each edge of its cell.
     */
    public CustomColorliStar1Adapter(Context mContext, boolean tag) {
        this.tag = tag;
        this.mContext = mContext;
        this.selectedMargin = Tools.dp2px(mContext, 6);
        this.unselectedMargin = Tools.dp2px(this.mContext, 8);
    }

    /**
     * Recolors every selected entry, not just the first one. With isSave, the stored entry at num
     * has its list cleared and refilled with the current beans, so it holds the same objects the
     * adapter shows. num must be a valid index into the stored list.
     */
    public void setColor(int color, boolean isSave) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = color;
            }
        }

        if (isSave) {
            List<CustomModiStart1Bean> list = PreferenceUtil.getModColorNew();
            if (list != null) {
                list.get(num).list.clear();
                list.get(num).list.addAll(mDatas);
            }
            PreferenceUtil.setModColorNew(list);

        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes made here also change
     * the caller's list.
     */
    public void setDatas(List<ChooseColorBean> datas, int num) {
        this.mDatas = datas;
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * Also overwrites the color of entry 1, so the list needs at least two entries or get(1)
     * throws.
     */
    public void setWay(boolean tag, int color) {
        this.WayTag = tag;
        mDatas.get(1).color = color;
        notifyDataSetChanged();
    }

    public List<ChooseColorBean> getData() {
        return mDatas;
    }

    public void setUnChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Selects only the entry at index id and clears the rest; an id outside the list clears every
     * selection.
     */
    public void Checked(int id) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (id == i) {
                mDatas.get(i).isSelect = true;
            } else {
                mDatas.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    public boolean WayTag() {
        if (WayTag) {
            if (mDatas.get(0).isSelect) {
                return true;
            }
        }
        return false;
    }

    public int getPosition() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first selected color, or -2 when nothing is selected; the Star4 adapter returns
     * 0 in that case.
     */
    public int getItemColor() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return mDatas.get(i).color;
            }
        }
        return -2;
    }


    private Context mContext;

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // Applied to every item first; way mode below may replace it.
        holder.img.setColorFilter(mDatas.get(position).color);
        if (WayTag) {
            if (position == 0) {
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.img.setImageResource(R.drawable.w_color_bg);
                holder.img.setColorFilter(mDatas.get(position).color);
            }
        }

        // Both branches set all margins, so a recycled holder never keeps the previous item's
        // selected margin; the image keeps 8dp either way.
        if (mDatas.get(position).isSelect) {
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
            imgParams.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
            holder.re1.setLayoutParams(imgParams);
            RelativeLayout.LayoutParams imgParams1 = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            imgParams1.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
            holder.img.setLayoutParams(imgParams1);
        } else {
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
            imgParams.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
            holder.re1.setLayoutParams(imgParams);
            RelativeLayout.LayoutParams imgParams1 = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            imgParams1.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
            holder.img.setLayoutParams(imgParams1);
        }


        // position is the index at bind time; each data change here calls notifyDataSetChanged,
        // which rebinds and so refreshes this listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Checked(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        if (tag) {
            holder.tv.setText(mDatas.get(position).name);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_color, parent, false));
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView tv;
        public final RelativeLayout re1;


        public VH(View itemView) {
            super(itemView);
            re1 = itemView.findViewById(R.id.re1);
            img = itemView.findViewById(R.id.img_color1);
            tv = (TextView) itemView.findViewById(R.id.ic_hook1);
        }
    }

    /**
     * Changes only the height, to dp converted to pixels, for example 40dp at density 2.0 gives
     * 80px. The view must carry GridLayoutManager.LayoutParams or the cast throws.
     */
    public void setwidth(View view, float dp) {
        GridLayoutManager.LayoutParams l = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        l.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, view.getResources().getDisplayMetrics());
        view.setLayoutParams(l);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int pos);
    }
}
