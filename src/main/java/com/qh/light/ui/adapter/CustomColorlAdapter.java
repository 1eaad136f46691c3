/*
 * A RecyclerView adapter that edits the custom colors of one mode. setDatas supplies the beans and
 * the index of the mode; colors are saved through PreferenceUtil as a list with one color list per
 * mode. A tap selects a swatch with Checked and then tells the optional listener. setColor
 * recolors the selected swatch and, when saving, replaces that mode's inner list with the current
 * beans.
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
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.util.List;

/**
 * 主控-自定义模式-自定义颜色效果
 */
public class CustomColorlAdapter extends RecyclerView.Adapter<CustomColorlAdapter.VH> {

    /**
     * Stays null until setDatas is called, so setDatas must come before the RecyclerView asks for
     * the item count.
     */
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private boolean tag = false;
    private boolean WayTag = false;
    private int selectedMargin;
    private int unselectedMargin;
    /**
     * Index of the inner list in the saved mode colors that this adapter edits.
     */
    private int num;//颜色 选项编号
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CustomColorlAdapter(Context mContext, boolean tag) {
        this.tag = tag;
        this.mContext = mContext;
        selectedMargin = Tools.dp2px(mContext, 6);
        unselectedMargin = Tools.dp2px(this.mContext, 8);
    }

    /**
     * Recolors the selected swatch. When saving, the inner list at num is cleared and refilled
     * with the current beans before being written back, so that inner list must exist.
     */
    public void setColor(int Color, boolean isSave) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = Color;
            }
        }
        if (isSave) {
            List<List<ChooseColorBean>> mModColor = PreferenceUtil.getModColor();
            if (mModColor != null) {
                mModColor.get(num).clear();
                mModColor.get(num).addAll(mDatas);
            }
            PreferenceUtil.setModColor(mModColor);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown beans and the mode index together, so a later save goes to the matching
     * inner list.
     */
    public void setDatas(List<ChooseColorBean> itemBeans, int position) {
        mDatas = itemBeans;
        num = position;
        notifyDataSetChanged();
    }

    /**
     * 已渐变控制
     */
    public void setWay(boolean tag, int color) {
        // Sets the gradient flag and item 1's color; needs at least two items.
        WayTag = tag;
        mDatas.get(1).color = color;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter uses, not a copy.
     */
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
     * Selects only index p; a value outside the list clears every item.
     */
    public void Checked(int p) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (p == i) {
                mDatas.get(i).isSelect = true;
            } else {
                mDatas.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True only when gradient mode is on and item 0 is selected.
     */
    public boolean WayTag() {
        return WayTag && mDatas.get(0).isSelect;
    }

    @Override
    public CustomColorlAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_color, parent, false);
        //实例化ViewHolder
        VH viewHolder = new VH(inflate);
        //返回ViewHolder
        return viewHolder;
    }

    /**
     * Index of the first selected item, or -1.
     */
    public int getPosition() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Color of the first selected item, or -2 when none is selected.
     */
    public int getItemColor() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return mDatas.get(i).color;
            }
        }
        return -2;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.img.setColorFilter(mDatas.get(position).color);
        // In gradient mode, item 0 gets a transparent tint and the others get the gradient
        // background drawable tinted with their color.
        if (WayTag) {
            if (position == 0) {
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.img.setImageResource(R.drawable.w_color_bg);
                holder.img.setColorFilter(mDatas.get(position).color);
            }
        }
        // Selection changes only the frame margin (6dp against 8dp); the image margin stays 8dp.
        if (mDatas.get(position).isSelect) {
            RelativeLayout.LayoutParams re1 = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
            re1.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
            holder.re1.setLayoutParams(re1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            params.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
            holder.img.setLayoutParams(params);

        } else {
            RelativeLayout.LayoutParams re1 = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
            re1.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
            holder.re1.setLayoutParams(re1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            params.setMargins(unselectedMargin, unselectedMargin, unselectedMargin, unselectedMargin);
            holder.img.setLayoutParams(params);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Checked(position);
                // Unlike the other adapters, a missing listener is allowed here; the selection
                // still changes.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        // Names are set only when tag is true; otherwise the text view is left as it is.
        if (tag) {
            holder.tv.setText(mDatas.get(position).name);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //item点击回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int id);

        void onItemLongClick(View view, int position);
    }

    /**
     * Sets the height to the given dp in pixels; the view's params must be
     * GridLayoutManager.LayoutParams.
     */
    public void setwidth(View ImageView, float width) {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) ImageView
                .getLayoutParams();
        layoutParams.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width, ImageView.getResources()
                        .getDisplayMetrics());
        ImageView.setLayoutParams(layoutParams);
    }

    //自定义ViewHolder
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView tv;
        public final RelativeLayout re1;

        public VH(View itemView) {
            super(itemView);
            re1 = itemView.findViewById(R.id.re1);
            img = itemView.findViewById(R.id.img_color1);
            tv = itemView.findViewById(R.id.ic_hook1);
        }
    }


}
