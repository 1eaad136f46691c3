/*
 * A RecyclerView adapter for numbered LED points, each a ChooseColorBean whose color is mirrored,
 * index for index, in a JSON integer list saved under "pointcolors" through PreferenceUtil and
 * Gson. addData and removeData grow or shrink both the shown list and the saved list at the end.
 * The setColor methods and setAllColor change colors and can save them. onBindViewHolder marks the
 * selected point by scaling its frame to 1.2x. A tap only reports the position to the listener;
 * the caller changes selection through Checked or setColor.
 */
package com.qh.light.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主控-可定义模式：颜色、效果
 */
public class ControlPointAdapter extends RecyclerView.Adapter<ControlPointAdapter.VH> {

    /**
     * Kept by reference. Its order must match the saved "pointcolors" list, because colors are
     * saved at the same index as the item.
     */
    private List<ChooseColorBean> mDatas;
    private Context mContext;

    /**
     * Set by setWay and read only by WayTag(); binding does not use it.
     */
    private boolean WayTag = false;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The tag argument is not used by this adapter.
     */
    public ControlPointAdapter(List<ChooseColorBean> itemBeans, Context mContext, boolean tag) {
        mDatas = itemBeans;
        this.mContext = mContext;

    }

    /**
     * 添加LED iteam
     */
    public void addData(int color, int num) {
        // Gson returns null for the empty default string, so an empty save starts a new list.
        // Otherwise the parsed list itself is appended to. Adding num = 3 points of one color adds
        // three items at the end and three entries to the saved list.
        List<Integer> pointList = new Gson().fromJson(String.valueOf(PreferenceUtil.get("pointcolors", "")), PreferenceUtil.Type);
        List<Integer> newPointList = new ArrayList<>();
        if (pointList == null) {
            pointList = new ArrayList<>();
        } else {
            newPointList = pointList;
        }
        for (int i = 0; i < num; i++) {
            mDatas.add(new ChooseColorBean(color));
            newPointList.add(color);
        }
        PreferenceUtil.put("pointcolors", String.valueOf(new Gson().toJson(newPointList)));

        notifyDataSetChanged();
    }

    /**
     * 删除LED iteam
     */
    public void removeData(int count) {
        // Removes count points from the end; count must not exceed the item count, since removing
        // from an empty list throws.
        for (int i = 0; i < count; i++) {
            mDatas.remove(mDatas.size() - 1);
        }
        // Trims the same number of entries from the saved list so it stays aligned with the shown
        // points.
        List<Integer> mpointcolors = new Gson().fromJson(String.valueOf(PreferenceUtil.get("pointcolors", "")), PreferenceUtil.Type);
        if (mpointcolors != null) {
            for (int i = 0; i < count; i++) {
                mpointcolors.remove(mpointcolors.size() - 1);
            }
        }
        PreferenceUtil.put("pointcolors", String.valueOf(new Gson().toJson(mpointcolors)));
        notifyDataSetChanged();
    }

    /**
     * True when any point is selected.
     */
    public boolean isCheckd() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recolors each selected point. A save re-reads the saved list and writes it back for each
     * such point, and set(i) requires the saved list to be at least i+1 long.
     */
    public void setColor(int Color, boolean isSave) {
        List<Integer> mpointcolors;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = Color;
                if (isSave) {
                    mpointcolors = new Gson().fromJson(String.valueOf(PreferenceUtil.get("pointcolors", "")), PreferenceUtil.Type);
                    if (mpointcolors != null && mpointcolors.size() > 0) {
                        mpointcolors.set(i, Color);
                    }
                    PreferenceUtil.put("pointcolors", String.valueOf(new Gson().toJson(mpointcolors)));
                }
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Makes position the only selected point and gives it the color. When saving, that same index
     * of the saved list is overwritten, so position must exist in both lists.
     */
    public void setColor(int Color, int position, boolean isSave) {
        List<Integer> mpointcolors;
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = false;
            if (i == position) {
                mDatas.get(i).color = Color;
            }
        }
        if (isSave) {
            mpointcolors = new Gson().fromJson(String.valueOf(PreferenceUtil.get("pointcolors", "")), PreferenceUtil.Type);
            if (mpointcolors != null && mpointcolors.size() > 0) {
                mpointcolors.set(position, Color);
            }
            PreferenceUtil.put("pointcolors", String.valueOf(new Gson().toJson(mpointcolors)));
        }
        mDatas.get(position).isSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Gives every point the same color and clears the selection. The saved list is rebuilt with
     * exactly one entry per shown point, which also realigns its length.
     */
    public void setAllColor(int Color, boolean isSave) {
        List<Integer> mpointcolors = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).color = Color;
            mDatas.get(i).isSelect = false;
            mpointcolors.add(Color);
        }
        if (isSave) {
            PreferenceUtil.put("pointcolors", String.valueOf(new Gson().toJson(mpointcolors)));
        }
        notifyDataSetChanged();
    }


    /**
     * 已渐变控制
     */
    public void setWay(boolean tag, int color) {
        // Sets the gradient flag and item 1's color, so at least two items are needed.
        WayTag = tag;
        mDatas.get(1).color = color;
        this.notifyDataSetChanged();
    }

    public void setUnChecked() {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Selects only index p; any other value clears all points.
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
     * True only when the gradient flag is on and point 0 is selected.
     */
    public boolean WayTag() {
        return WayTag && mDatas.get(0).isSelect;
    }

    @Override
    public ControlPointAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_point, parent, false);
        //实例化ViewHolder
        VH viewHolder = new VH(inflate);
        //返回ViewHolder
        return viewHolder;
    }

    /**
     * Index of the first selected point, or -1.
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
     * Color of the first selected point, or -2 when none is selected.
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
        // Scales the selected point's frame up, and scales others back to 1 so a reused holder
        // loses an old highlight.
        if (mDatas.get(position).isSelect) {
            setRe_view(holder.re_, true);
        } else {
            setRe_view(holder.re_, false);
        }
        holder.img_1.setColorFilter(mDatas.get(position).color);
        holder.img_2.setColorFilter(mDatas.get(position).color);
        // Numbers are 1-based, so position 0 shows "1".
        holder.tv_num.setText((position + 1) + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not change selection. The listener must be set first, since it is called
                // without a null check.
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

    //自定义ViewHolder
    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final ImageView img_1;
        public final ImageView img_2;
        public final TextView tv_num;
        public final RelativeLayout re1;
        public final RelativeLayout re_;

        public VH(View itemView) {
            super(itemView);
            re1 = itemView.findViewById(R.id.re1);
            img = itemView.findViewById(R.id.img_color1);
            img_1 = itemView.findViewById(R.id.img_1);
            img_2 = itemView.findViewById(R.id.img_2);
            tv_num = itemView.findViewById(R.id.tv_num);
            re_ = itemView.findViewById(R.id.re_);
        }
    }

    /**
     * Scales the frame from 1 to 1.2 when true, or holds it at 1 when false, with zero duration so
     * the change is immediate. The pivot is one third of the cached size, using integer division,
     * so a 90px-wide frame pivots at x = 30.
     */
    public void setRe_view(View re_view, boolean IsDownAnim) {
        boolean isDown = IsDownAnim;
        // Sizes are read only while both are still zero or less; a frame not yet laid out reports
        // 0, so the read is tried again on the next call.
        if (width <= 0 && height <= 0) {
            width = re_view.getWidth();
            height = re_view.getHeight();
        }
        float s1 = 1f, s2 = (float) 1.20;
        if (!isDown) {
            s2 = s1;
        }
        if (animatorSet != null) {
            animatorSet = null;
        }
        // A new set is built on each call; the field keeps only the latest one.
        animatorSet = new AnimatorSet();
        re_view.setPivotX(width / 3);
        re_view.setPivotY(height / 3);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(re_view, "scaleX", s1, s2).setDuration(0),
                ObjectAnimator.ofFloat(re_view, "scaleY", s1, s2).setDuration(0));
        animatorSet.start();
    }

    AnimatorSet animatorSet;
    /**
     * The first measured frame size, reused as the pivot for every row, which assumes all rows
     * share one size.
     */
    private int width, height;
}
