/*
 * Binds a list of color or mode entries to RecyclerView cells, with one entry selected at a time.
 * Clicking a cell calls Checked, which selects only that entry, then forwards the click to the
 * listener. setColor, setPosition, getItemColor and getPosition all act on the selected entry, and
 * setColor and setPosition persist values through PreferenceUtil. setWay turns on a mode in which
 * cells are tinted with their entry colors. setDatas must run first, since mDatas starts null and
 * every method reads it.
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

public class CommonlyModAdapter extends RecyclerView.Adapter<CommonlyModAdapter.VH> {

    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private boolean tag;
    /**
     * Both margins are 6 dp converted to pixels; marginPx is applied to all four sides of each
     * cell's image.
     */
    private int marginDp;
    private int marginPx;
    private int modnum = 1;

    /**
     * When true, onBindViewHolder tints cells with their colors, and WayTag() can report the first
     * cell as selected.
     */
    private boolean WayTag = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CommonlyModAdapter(Context context, boolean flash) {
        tag = flash;
        mContext = context;
        marginDp = Tools.dp2px(mContext, 6.0f);
        marginPx = Tools.dp2px(mContext, 6.0f);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The tint set here survives the setImageResource calls below, so in this mode the
        // selection drawables are drawn in the entry's color; cell 0 gets the transparent color
        // instead.
        if (WayTag == true) {
            if (position == 0) {
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            } else {
                holder.img.setImageResource(R.drawable.w_color_bg);
                holder.img.setColorFilter(mDatas.get(position).color);
            }
        } else {
            // Cleared outside way mode so a recycled cell does not keep an earlier tint.
            holder.img.clearColorFilter();
        }

        if (mDatas.get(position).isSelect) {
            holder.img.setImageResource(R.drawable.btn_mod_b_50_bg);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            holder.img.setLayoutParams(params);
            holder.re1.setLayoutParams(params);
        } else {

            holder.img.setImageResource(R.mipmap.ring_d_ico);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            holder.img.setLayoutParams(params);
            holder.re1.setLayoutParams(params);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection happens before the listener runs, so getPosition and getItemColor
                // already report this cell; the listener must be set before any click.
                Checked(position);
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        // With an empty name, the text is cleared.
        if (!TextUtils.isEmpty(mDatas.get(position).name)) {
            holder.tv.setText(mDatas.get(position).name);
            holder.tv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tv.setText("");
        }
    }

    public void setColor(int color, boolean save) {
        // Recolors every selected entry, which after Checked is at most one. With save set and a
        // colorName, the color is stored under colorName plus the index, so name "c" at index 3
        // gives key "c3".
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = color;
                if (save == true && !TextUtils.isEmpty(mDatas.get(i).colorName)) {
                    PreferenceUtil.put(mDatas.get(i).colorName + i, color);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setDatas(List<ChooseColorBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void setWay(boolean way, int num) {
        WayTag = way;
        // Overwrites the color of entry 1, so the list needs at least two entries.
        mDatas.get(1).color = num;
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

    public void Checked(int position) {
        for (int j = 0; j < mDatas.size(); j++) {
            if (position == j)
                mDatas.get(j).isSelect = true;
            else
                mDatas.get(j).isSelect = false;
        }
        notifyDataSetChanged();
    }

    /**
     * True only when way mode is on and the first entry is the selected one.
     */
    public boolean WayTag() {
        return WayTag && mDatas.get(0).isSelect;
    }

    public int getPosition() {
        // Returns the index of the first selected entry, or -1 when none is.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return i;
            }
        }
        return -1;
    }

    public void setPosition(int num) {
        for (int j = 0; j < mDatas.size(); j++) {
            if (mDatas.get(j).isSelect) {
                // Renames the selected entry to the number padded to two digits, 7 giving "07" and
                // 123 staying "123", and saves the number under "commonly" plus the index.
                mDatas.get(j).name = String.format("%02d", num);
                PreferenceUtil.put("commonly" + j, num);
            }
        }
        notifyDataSetChanged();
    }

    public int getItemColor() {

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                return mDatas.get(i).color;
            }
        }
        // -2 marks that no entry is selected.
        return -2;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView tv;
        public final RelativeLayout re1;

        public VH(View view) {
            super(view);
            re1 = (RelativeLayout) view.findViewById(R.id.re1);
            img = (ImageView) view.findViewById(R.id.img_color1);
            tv = (TextView) view.findViewById(R.id.ic_hook1);
        }
    }

    public void setwidth(View view, float width) {
        // Sets the view's height, not its width: the given dp value converted to pixels, so 40 at
        // density 2.0 gives 80 px. The view's params must be GridLayoutManager params.
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        param.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, view.getResources().getDisplayMetrics()));
        view.setLayoutParams(param);
    }

    public interface OnItemClickListener {
        /**
         * Called after a click has already selected the item.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

}
