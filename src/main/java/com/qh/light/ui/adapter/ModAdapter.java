/*
 * Shows a grid of entries from a shared list of ChooseColorBean, each drawing its color field as
 * an image resource with its name below and a white check overlay when selected. Selection lives
 * in each bean's isSelect flag: setChecked keeps a single selection, Checked toggles one entry,
 * setUnChecked clears all, and setColor writes a value into every selected entry. Each of these
 * changes the caller's list in place and then redraws the whole list. A tap selects that entry
 * alone and then reports its position to the listener, if one is set.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

public class ModAdapter extends RecyclerView.Adapter<ModAdapter.VH>{
    private List<ChooseColorBean> mDatas;
    private Context mContext;
    private ModAdapter.OnItemClickListener onItemClickListener;
    private boolean isfirst=false;
    private int itemSpacing;
    private int itemPadding;
    int width=0;
    public void setOnItemClickListener(ModAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);

        void onItemLongClick(View v, int pos);
    }

    public ModAdapter(List<ChooseColorBean> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;

    }

    /**
     * Writes color into every entry whose isSelect is true, so with no selection nothing changes
     * but the list still redraws; the value is later used as a drawable resource id by
     * onBindViewHolder.
     */
    public void setColor(int color,boolean isadd){
        for(int i=0;i<mDatas.size();i++){
            if(mDatas.get(i).isSelect){
                mDatas.get(i).color=color;
            }
        }
        notifyDataSetChanged();
    }
public void setUnChecked(){
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).isSelect=false;
        }
        notifyDataSetChanged();
}
    /**
     * Flips the selection of entry i without touching the others, so several entries can be
     * selected at once; i must be a valid index.
     */
    public void Checked(int i) {
        if(!mDatas.get(i).isSelect) {
            mDatas.get(i).isSelect = true;
        }else{
            mDatas.get(i).isSelect = false;
        }
        notifyDataSetChanged();
    }
    /**
     * Clears every flag first so that only entry i stays selected, e.g. with entries 0 and 2
     * selected, setChecked(1) leaves only entry 1 selected.
     */
    public void setChecked(int i) {
        for(int j=0;j<mDatas.size();j++){
            mDatas.get(j).isSelect=false;
        }
        mDatas.get(i).isSelect = true;
        notifyDataSetChanged();
    }
    public void setItem(int i){

    }
    /**
     * Returns the adapter's own list, so changes made through it show on screen only after a
     * notify call.
     */
    public List<ChooseColorBean> getItem(){
        return mDatas;
    }
    @Override
    public ModAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mod, parent, false);
        return new ModAdapter.VH(v);
    }

    @Override
    public void onBindViewHolder(final ModAdapter.VH holder, final int position) {
        // Here the color field holds a drawable resource id, not an ARGB value.
        holder.img1.setImageResource(mDatas.get(position).color);
            holder.img.setColorFilter(mContext.getResources().getColor(R.color.white));
        // img is the white-tinted overlay, shown only for selected entries and removed from layout
        // otherwise.
        if(mDatas.get(position).isSelect){
            holder.img.setVisibility(View.VISIBLE);
        }else{
            holder.img.setVisibility(View.GONE);
        }
        // An empty name shows a blank label.
        if(!TextUtils.isEmpty(mDatas.get(position).name)){
            holder.ic_hook1.setText(mDatas.get(position).name);
        }else{
            holder.ic_hook1.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is updated before the listener runs, so the listener already sees this
                // entry as the only selected one.
                setChecked(position);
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


    public static class VH extends RecyclerView.ViewHolder {
        public final ImageView img1;
        public final TextView ic_hook1;
        public final RelativeLayout re1;
        public final ImageView img;
        public VH(View v) {
            super(v);
            re1 = v.findViewById(R.id.re1);
            img = v.findViewById(R.id.img_color);
            img1 = v.findViewById(R.id.img_color1);
            ic_hook1 = v.findViewById(R.id.ic_hook1);
        }
    }
    /**
     * The view's layout params must be GridLayoutManager.LayoutParams or the cast throws; h is
     * taken as pixels.
     */
    public void setwidth(View view, int h ) {
        GridLayoutManager.LayoutParams cardViewLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        cardViewLayoutParams.height = h;
        view.setLayoutParams(cardViewLayoutParams);
    }
}
