/*
 * Shows a grid of color swatches for one saved color mode and lets the user pick, recolor, add and
 * remove them. The selection lives in each bean's isSelect flag, and the other methods read or
 * rewrite that flag. Edits go to the shared mDatas list and are then written back into slot num of
 * the list of lists from PreferenceUtil.getModColor9(). setDatas must run first, because every
 * other method reads mDatas. Entries whose color is -1 or -2 act as placeholders: addColor and
 * delColor strip them before saving.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.utils.PreferenceUtil;
import com.qh.light.utils.Tools;

import java.util.List;

public class CustomColorliStar9Adapter extends RecyclerView.Adapter<CustomColorliStar9Adapter.VH> {
    private List<ChooseColorBean> mDatas;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private boolean tag;
    private int smallMargin;
    private int largeMargin;
    private Context mContext;
    private boolean  WayTag=false;
    /**
     * tag decides whether each cell shows its bean's name. The two margins are 3dp and 6dp,
     * converted to pixels once here.
     */
    public CustomColorliStar9Adapter(Context context,boolean tag) {
        this.tag = tag;
        mContext=context;
        smallMargin = Tools.dp2px(mContext,3);
        largeMargin = Tools.dp2px(mContext,6);
    }
    /**
     * Recolors every selected entry, not just the first one. isWhite is only ever set to true
     * here, never cleared. When key is true, the whole list is saved into slot num, placeholders
     * included, so num must be a valid index in the stored list.
     */
    public  void setColor(int color,boolean key,boolean iswhite){
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                mDatas.get(i).color = color;
                if (iswhite)
                { mDatas.get(i).isWhite = iswhite; }
                notifyItemChanged(i);
            }
        }
        if (key) {
           List<List<ChooseColorBean>> ch = PreferenceUtil.getModColor9();
          if(ch!=null){
              ch.get(num).clear();
              ch.get(num).addAll(mDatas);
              PreferenceUtil.setModColor9(ch);
          }
        }
    }
    private int num;
 /**
  * Only acts while the list has at most 7 entries, and it needs at least two. The new color goes
  * in before the last two entries. Example: at size 6 it is inserted at index 4, giving 7. At size
  * 7 it goes in at index 5 and the last entry is dropped, so the size stays 7.
  */
 public  void addColor(int color){
        if (mDatas.size()<=7){
            if (mDatas.size()<=6) {
                mDatas.add(mDatas.size() - 2, new ChooseColorBean(color));
            }else if ( mDatas.size()>6) {
                mDatas.add(mDatas.size()-2,new ChooseColorBean(color));
                mDatas.remove(mDatas.size()-1);
            }
            notifyDataSetChanged();

                List<List<ChooseColorBean>> ch = PreferenceUtil.getModColor9();
                if(ch!=null){
                    ch.get(num).clear();
                    ch.get(num).addAll(mDatas);
                    // drop placeholder entries (-1, -2) before saving
                    for (int i = 0; i <ch.get(num).size() ; i++) {
                        if (ch.get(num).get(i).color==-1||ch.get(num).get(i).color==-2) {
                            ch.get(num).remove(i);
                            i--;
                        }
                    }
                    PreferenceUtil.setModColor9(ch);
                }
        }
 }
 /**
  * Lists of 3 or fewer entries are only redrawn. Otherwise one real color is removed: index size-2
  * when there are more than 7 entries, else index size-3. Example: at size 7, index 4 is removed,
  * and then a -2 placeholder is appended unless the last entry already is one.
  */
 public  void delColor(){
     if (mDatas.size()<=3){
         notifyDataSetChanged();
         return;
     }
     int size =3;
     if (mDatas.size()>7) {
         size = 2;
     } else {
         size = 3;
     }
     mDatas.remove(mDatas.size() - size);
     if (mDatas.size()<7
             && mDatas.get(mDatas.size()-1).color != -2){
         mDatas.add(new ChooseColorBean(-2));
     }
         notifyDataSetChanged();
         List<List<ChooseColorBean>> ch = PreferenceUtil.getModColor9();
         if(ch!=null){
             ch.get(num).clear();
             ch.get(num).addAll(mDatas);
             // drop placeholder entries (-1, -2) before saving
             for (int i = 0; i <ch.get(num).size() ; i++) {
                 if (ch.get(num).get(i).color==-1||ch.get(num).get(i).color==-2) {
                     ch.get(num).remove(i);
                     i--;
                 }
             }
             PreferenceUtil.setModColor9(ch);
         }

 }
 /**
  * Keeps a reference to the caller's list, so edits made here also change that list. num chooses
  * which saved mode later saves overwrite.
  */
 public  void   setDatas(List<ChooseColorBean> mDatas,int num) {
        this.mDatas = mDatas;
        this.num = num;
        notifyDataSetChanged();
    }
    /**
     * Overwrites the color of entry 1, so the list needs at least two entries.
     */
    public  void    setWay(boolean way,int color) {
        this.WayTag=way;
        this.mDatas.get(1).color=color;
        notifyDataSetChanged();
    }
    public List<ChooseColorBean> getData(){
        return mDatas;
    }
    public void  setUnChecked(){
        for (int i = 0; i <mDatas.size() ; i++) {
            mDatas.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }
    public  void  Checked(int c){
        for (int i = 0; i <mDatas.size() ; i++) {
            if (c == i) {
                mDatas.get(i).isSelect = true;
            }else {
                mDatas.get(i).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * True only when way mode is on and entry 0 is selected.
     */
    public boolean WayTag() {
         return WayTag && mDatas.get(0).isSelect;
    }
    /**
     * Returns the first selected index, or -1 if nothing is selected.
     */
    public int  getPosition(){
        for (int i = 0; i <mDatas.size() ; i++) {
            if (mDatas.get(i).isSelect) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns the first selected color, or 0 if nothing is selected.
     */
    public  int  getItemColor(){
        for (int i = 0; i <mDatas.size() ; i++) {
            if (mDatas.get(i).isSelect) {
                return mDatas.get(i).color;
            }
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        holder.re1.setVisibility(View.VISIBLE);
        holder.img.setImageResource(R.drawable.w_color_bg);
        // Opacity is the average of the RGB channels. Example: 0xFF808080 gives (128+128+128)/3 =
        // 128, so dark colors draw faint.
        int  ig=(Color.red(mDatas.get(position).color)+
                Color.green(mDatas.get(position).color)+
                Color.blue(mDatas.get(position).color))/3;
        holder.img.setAlpha(ig);
        // In way mode, cell 0 gets a transparent filter and every other cell is tinted with its
        // own color.
        if (WayTag) {
            if (position==0){
                holder.img.setColorFilter(mContext.getResources().getColor(R.color.transparent));
            }else {
                holder.img.setImageResource(R.drawable.w_color_bg);
                holder.img.setColorFilter(mDatas.get(position).color);
            }
        }
        // A selected cell gets a smaller outer margin around the same inner inset, so its frame
        // grows while the swatch stays the same size.
        if (mDatas.get(position).isSelect){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
            lp.setMargins(smallMargin,smallMargin,smallMargin,smallMargin);
            holder. re1.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1  = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            lp1.setMargins(largeMargin,largeMargin,largeMargin,largeMargin);
            holder. img.setLayoutParams(lp1);
        }else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.re1.getLayoutParams();
            lp.setMargins(largeMargin,largeMargin,largeMargin,largeMargin);
            holder. re1.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1  = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            lp1.setMargins(largeMargin,largeMargin,largeMargin,largeMargin);
            holder. img.setLayoutParams(lp1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  Checked(position);
                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(holder.itemView, position,mDatas.get(position).color);
                }
            }
        });
        if (tag){
            holder.tv.setText(mDatas.get(position).name);
        }
    }
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_control_color, viewGroup, false);
        return new VH(view);
    }
    /**
     * re1 is the frame around the swatch image, and tv holds the optional name.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final RelativeLayout re1;
        public final ImageView img;
        public final TextView tv;
        public VH(View itemView) {
            super(itemView);
            re1 = itemView.findViewById(R.id.re1);
            img = itemView.findViewById(R.id.img_color1);
            tv = itemView.findViewById(R.id.ic_hook1);
        }
    }
    /**
     * Sets the view's height, not its width, to num dp converted to pixels. The view must carry
     * GridLayoutManager.LayoutParams, or the cast throws.
     */
    public void setwidth(View view, float num) {
        GridLayoutManager.LayoutParams linearParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, view.getResources().getDisplayMetrics());
        linearParams.height = px;
        view.setLayoutParams(linearParams);
    }
    /**
     * This adapter only ever calls onItemClick.
     */
    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);
        void onItemClick(View view, int position, int color);
    }
}
