/*
 * Shows a grid of toggleable cells from a list of ChooseColorBean, tinting each cell by its
 * isSelect flag and showing its name. The constructor stores the caller's list itself, and the
 * adapter changes isSelect and color on those same objects, so the caller and getItem see every
 * change. Tapping a cell flips that item's flag, requests a full redraw and then tells the
 * registered OnItemClickListener. setUnChecked, setChecked and setColor let outside code clear,
 * force or recolor the selection.
 */
package com.qh.light.ui.views.dialog;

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
import com.qh.light.utils.Tools;

import java.util.List;

public class WeekTypeAdapter extends RecyclerView.Adapter<WeekTypeAdapter.VH> {
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private int smallSpacing;
    private int largeSpacing;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }


    public WeekTypeAdapter(List<ChooseColorBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
        smallSpacing = Tools.dp2px(context,2);
        largeSpacing = Tools.dp2px(mContext,5);

    }
    /**
     * Writes color into each item that is currently selected and leaves the others alone. For
     * example, with items 0 and 2 selected, only those two get the new color.
     */
    public void setColor(int color,boolean atuo) {
        for (int i = 0; i < mDatas.size(); i++){
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = color;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every selection first, then requests a single redraw of the whole list.
     */
    public void setUnChecked() {
        for (int i = 0; i < mDatas.size(); i++){
            mDatas.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }
    /**
     * Toggles item p, so a selected item becomes unselected and the reverse. p must be a valid
     * index or List.get throws.
     */
    public void Checked(int p) {
        if (!mDatas.get(p).isSelect) {
            mDatas.get(p).isSelect = true;
        } else {
            mDatas.get(p).isSelect = false;
        }
        notifyDataSetChanged();
    }


    /**
     * Unlike Checked, this only sets the flag, so calling it on an item that is already selected
     * leaves it selected.
     */
    public void setChecked(int p) {
        mDatas.get(p).isSelect = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter draws from, so changes to it show after the next redraw.
     */
    public List<ChooseColorBean> getItem() {
        return mDatas;
    }

     @Override
     public void onBindViewHolder(final VH holder, final int position) {
         // Both branches set the tint and the text color, because a recycled cell would otherwise
         // keep the colors from its last item.
         if (mDatas.get(position).isSelect){
             holder.img.setColorFilter(mContext.getResources().getColor(R.color.procolor3));
             holder.ic_hook1.setTextColor(mContext.getResources().getColor(R.color.white));
         }else{
             holder.img.setColorFilter(mContext.getResources().getColor(R.color.app_line1));
             holder.ic_hook1.setTextColor(mContext.getResources().getColor(R.color.text_color_blck));

         }
         // An empty name leaves whatever text the recycled cell last showed, or the layout
         // default.
         if (!TextUtils.isEmpty(mDatas.get(position).name)){
             holder.ic_hook1.setText(mDatas.get(position).name);
         }

        // The click uses the position captured at bind time. Checked updates the flag before the
        // listener runs, so the listener already sees the new isSelect value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Checked(position);

                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });

    }



    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_week, parent, false);
        return new VH(itemView);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img;
        public final TextView ic_hook1;
        public final RelativeLayout re1;

        public VH(View view) {
            super(view);
            re1 = view.findViewById(R.id.re1);
            img = view.findViewById(R.id.img_color1);
            ic_hook1 = view.findViewById(R.id.ic_hook1);
        }

    }
    /**
     * Sets the view's height by converting heightDp to pixels with the display density; for
     * example, 40 dp at density 2.0 gives 80 px. The view's layout params must be
     * GridLayoutManager.LayoutParams or the cast throws.
     */
    public  void setwidth(View view,float heightDp) {
        GridLayoutManager.LayoutParams layoutParams2 = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,heightDp,view.getResources().getDisplayMetrics());
        view.setLayoutParams(layoutParams2);
    }





}
