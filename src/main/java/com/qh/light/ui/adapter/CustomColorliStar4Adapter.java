/*
 * Shows an editable row of color swatches that ends in sentinel entries: color -1 is the delete
 * entry and -2 is the add entry. The sentinel value decides how an entry is drawn, and a tap on
 * one leaves the selection as it is while still reaching the listener. addColor, delColor and
 * setColor(…, true) change the list in place and then write it, with the sentinels stripped, to
 * the stored list at index num. setDatas must run first, and the list has to end in the sentinel
 * entries for the index arithmetic in addColor and delColor to land on colors.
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

public class CustomColorliStar4Adapter
        extends RecyclerView.Adapter<CustomColorliStar4Adapter.VH> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener li) {
        this.onItemClickListener = li;
    }

    private boolean tag;
    private boolean WayTag = false;


    private List<ChooseColorBean> mDatas;
    private int unselectedMargin;
    private int selectedMargin;
    /**
     * Index of the inner list in PreferenceUtil.getModColor4 that each save replaces.
     */
    private int num;

    public CustomColorliStar4Adapter(Context mContext, boolean tag) {
        this.tag = tag;
        this.mContext = mContext;
        this.selectedMargin = Tools.dp2px(mContext, 6);
        this.unselectedMargin = Tools.dp2px(this.mContext, 8);
    }

    /**
     * Recolors every selected entry and refreshes only those rows. isWhite can set the bean's flag
     * to true here but never clears it.
     */
    public void setColor(int color, boolean isSave, boolean isWhite) {
        int length = mDatas.size();
        for (int i = 0; i < length; i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = color;
                if (isWhite)
                    mDatas.get(i).isWhite = isWhite;
                notifyItemChanged(i);
            }
        }

        if (isSave) {
            List<List<ChooseColorBean>> lists = PreferenceUtil.getModColor4();
            // Nothing is saved when no stored lists exist; num must index an existing inner list.
            if (lists != null) {
                lists.get(num).clear();
                lists.get(num).addAll(mDatas);
                // drop the delete (-1) and add (-2) button entries before saving
                for (int i = 0; i < lists.get(num).size(); i++) {
                    if (lists.get(num).get(i).color == -1 || lists.get(num).get(i).color == -2) {
                        lists.get(num).remove(i);
                        // Steps back so the entry that shifted into slot i is checked too: for
                        // [red, -1, -2] both sentinels are removed, leaving [red].
                        i--;
                    }
                }
                PreferenceUtil.setModColor4(lists);
            }
        }
    }

    /**
     * Inserts the new color just before the last two entries, for example [a, b, -1, -2] becomes
     * [a, b, c, -1, -2]. At seven entries the insert is followed by dropping the last entry, so
     * [a..e, -1, -2] becomes [a..f, -1] and the add entry disappears. Lists longer than seven are
     * neither changed nor saved, and the list needs at least two entries for the insert index to
     * be valid.
     */
    public void addColor(int color) {
        if (mDatas.size() <= 7) {
            if (mDatas.size() <= 6)
                mDatas.add(mDatas.size() - 2, new ChooseColorBean(color));
            else if (mDatas.size() > 6) {
                mDatas.add(mDatas.size() - 2, new ChooseColorBean(color));
                mDatas.remove(mDatas.size() - 1);
            }
            notifyDataSetChanged();

            // Saved after every add, with no isSave flag involved.
            List<List<ChooseColorBean>> lists = PreferenceUtil.getModColor4();
            if (lists != null) {
                lists.get(num).clear();
                lists.get(num).addAll(mDatas);

                for (int i = 0; i < lists.get(num).size(); i++) {
                    if (lists.get(num).get(i).color == -1 || lists.get(num).get(i).color == -2) {
                        lists.get(num).remove(i);
                        i--;
                    }
                }

                PreferenceUtil.setModColor4(lists);
            }
        }

    }

    /**
     * Removes the last color: it sits two from the end when only the delete entry trails (pos 2)
     * and three from the end when add follows delete (pos 3). For example [a, b, c, -1, -2] loses
     * c, and [a..f, -1] loses f and then gets the add entry back as [a..e, -1, -2]. Lists of three
     * or fewer entries are only refreshed, so [a, -1, -2] keeps its last color.
     */
    public void delColor() {
        if (mDatas.size()<=3){
            notifyDataSetChanged();
            return;
        }
        int pos;
        if (mDatas.size()>7 || mDatas.get(mDatas.size()-1).color!=-2)
             pos = 2;
        else pos = 3;
        mDatas.remove(mDatas.size() - pos);
        // Puts the add entry back once the list is under seven entries and does not already end in
        // it.
        if (mDatas.size()<7){
            if (mDatas.get(mDatas.size()-1).color!=-2) {
                mDatas.add(new ChooseColorBean(-2));
            }
        }
        notifyDataSetChanged();

        List<List<ChooseColorBean>> lists = PreferenceUtil.getModColor4();
        if (lists != null) {
            lists.get(num).clear();
            lists.get(num).addAll(mDatas);

            for (int i = 0; i < lists.get(num).size(); i++) {
                if (lists.get(num).get(i).color == -1 || lists.get(num).get(i).color == -2) {
                    lists.get(num).remove(i);
                    i--;
                }
            }

            PreferenceUtil.setModColor4(lists);
        }
    }

    /**
     * addColor and delColor then edit this same caller-owned list in place.
     */
    public void setDatas(List<ChooseColorBean> datas, int num) {
        this.mDatas = datas;
        this.num = num;
        notifyDataSetChanged();
    }

    /**
     * As in the Star1 adapter, entry 1 takes the color, so at least two entries are required.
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

    public int getItemColor() {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return mDatas.get(i).color;
            }
        }
        // Returns 0 when nothing is selected, where the Star1 adapter returns -2.
        return 0;
    }


    private Context mContext;

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The delete entry gets the delete icon with the red tint (the second filter replaces the
        // first), and re1 is hidden.
        if (mDatas.get(position).color == -1) {
            holder.img.setImageResource(R.mipmap.delete_color_icn);
            holder.img.setColorFilter(mDatas.get(position).color);
            holder.img.setColorFilter(mContext.getResources().getColor(R.color.red));
            holder.re1.setVisibility(View.GONE);
        } else if (mDatas.get(position).color == -2) {
            holder.img.setImageResource(R.mipmap.add_color_icn);
            holder.re1.setVisibility(View.GONE);
            holder.img.setColorFilter(mContext.getResources().getColor(R.color.procolor2));
        } else {
            holder.re1.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.w_color_bg);
            holder.img.setColorFilter(mDatas.get(position).color);

        }
        // In way mode every entry after the first, sentinel entries included, is drawn as a swatch
        // tinted with its color value.
        if (WayTag) {
            if (position == 0) {
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.img.setImageResource(R.drawable.w_color_bg);
                holder.img.setColorFilter(mDatas.get(position).color);
            }
        }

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


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on sentinel entries do not change the selection, but the listener still
                // gets the color, which is -1 or -2 for them.
                if (mDatas.get(position).color == -1 || mDatas.get(position).color == -2) {
                } else Checked(position);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position, mDatas.get(position).color);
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
     * Despite its name it sets only the height; 48dp at density 3.0 becomes 144px.
     */
    public void setwidth(View view, float dp) {
        GridLayoutManager.LayoutParams l = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        l.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, view.getResources().getDisplayMetrics());
        view.setLayoutParams(l);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, int color);

        void onItemLongClick(View view, int pos);
    }
}
