/*
 * A RecyclerView adapter that shows a caller-supplied list of ChooseColorBean swatches, with at
 * most one selected at a time. A tap selects the item through Checked and then reports it to the
 * listener. setColor writes a new color into the selected item and can save it. Item 0 also holds
 * an on/off switch, stored as its name "ON" or "OFF". The WayTag flag, set by setWay, changes how
 * item 0 and the other swatches are drawn.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
 * 主控-模式：颜色、效果
 */
public class ControlColorlAdapter extends RecyclerView.Adapter<ControlColorlAdapter.VH> {

    /**
     * The list passed to the constructor is kept as is, so every change made here alters the
     * caller's beans in place.
     */
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    /**
     * When true, onBindViewHolder draws each non-empty bean name as a label.
     */
    private boolean tag = false;
    private boolean WayTag = false;
    /**
     * Pixel margins from 6dp and 8dp; a selected item's frame gets the smaller margin, so its
     * frame grows by 2dp on each side.
     */
    private int selectedMargin;
    private int unselectedMargin;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ControlColorlAdapter(List<ChooseColorBean> itemBeans, Context mContext, boolean tag) {
        this.tag = tag;
        mDatas = itemBeans;
        this.mContext = mContext;
        selectedMargin = Tools.dp2px(mContext, 6);
        unselectedMargin = Tools.dp2px(this.mContext, 8);

    }

    /**
     * Recolors every selected item, which is normally at most one because Checked clears the rest.
     * When saved, the key is "color" plus the index, so item 3 is stored under "color3". Nothing
     * changes when no item is selected.
     */
    public void setColor(int Color, boolean isSave) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = Color;
                if (isSave) {
                    PreferenceUtil.put("color" + i, Color);
                }
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 已渐变控制
     */
    public void setWay(boolean tag, int color) {
        // Turns gradient drawing on or off and overwrites item 1's color, so the list needs at
        // least two items; the full rebind lets item 0 switch to its transparent tint.
        WayTag = tag;
        mDatas.get(1).color = color;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the selection and refreshes only the items that were selected.
     */
    public void setUnChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).isSelect = false;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Selects only index p; a p outside the list clears every item. The full rebind is needed
     * because the item that loses selection must also get its margins reset.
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
     * Reads the switch state from item 0's name; only the exact text "ON" counts as on.
     */
    public boolean getSwitch() {
        return mDatas.get(0).name.equals("ON");
    }

    /**
     * The boolean parameter is the on/off state; false writes "OFF", true writes "ON", and the
     * rebind refreshes item 0's label.
     */
    public void setSwitch(boolean color) {
        if (!color) {
            mDatas.get(0).name = "OFF";
        } else {
            mDatas.get(0).name = "ON";
        }
        Log.e(" = = ", "setSwitch: " + mDatas.get(0).name);
        notifyDataSetChanged();
    }

    /**
     * True only when gradient mode is on and item 0 is the selected item.
     */
    public boolean WayTag() {
        return WayTag && mDatas.get(0).isSelect;
    }

    @Override
    public ControlColorlAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_color, parent, false);
        //实例化ViewHolder
        VH viewHolder = new VH(inflate);
        //返回ViewHolder
        return viewHolder;
    }

    /**
     * Returns the index of the first selected item, or -1 when none is selected.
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
     * Returns the first selected item's color, or -2 when none is selected.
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
        // In gradient mode, item 0's tint is replaced with the transparent color, and the other
        // items get the gradient background drawable tinted with their own color.
        if (WayTag) {
            if (position == 0) {
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.img.setImageResource(R.drawable.w_color_bg);
                holder.img.setColorFilter(mDatas.get(position).color);
            }
        }
        // A label is shown only when tag is set and the name is non-empty, white on item 0 and
        // dark on the rest; otherwise the text is cleared so a reused holder shows no old label.
        if (tag && !TextUtils.isEmpty(mDatas.get(position).name)) {
            holder.tv.setText(mDatas.get(position).name);
            if (position == 0) {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.tv.setTextColor(mContext.getResources().getColor(R.color.text_color_blck));
            }
        } else {
            holder.tv.setText("");
        }
        // Selection changes only the outer frame margin (6dp against 8dp); the image keeps 8dp in
        // both cases.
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
        // Uses the position captured at bind time. The listener is called without a null check, so
        // it must be set before any tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Checked(position);
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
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
     * Sets the view's height, not its width, to the given dp value converted to pixels, so 40
     * becomes 40dp; the view's params must be GridLayoutManager.LayoutParams.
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
