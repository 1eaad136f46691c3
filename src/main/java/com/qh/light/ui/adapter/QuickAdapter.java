/*
 * Generic base adapter: subclasses pick a layout per view type with getLayoutId and fill each row
 * in convert, while this class handles inflation, item count and tap routing. Its VH caches child
 * views by id in a SparseArray so repeated lookups in convert skip findViewById. Taps and long
 * presses go to one listener with the holder's current layout position.
 */
package com.qh.light.ui.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {
    private List<T> mDatas;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
      void onItemLongClick(View view, int postion);
    }

    public QuickAdapter(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // getLayoutId receives the view type here, not an item position.
        VH holder = VH.get(parent, getLayoutId(viewType));
        return holder;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        convert(holder, mDatas.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than captured at bind, so it follows
                    // the row after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Returning true consumes the long press, so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(VH h, T t, int position);

    public abstract int getLayoutId(int postion);


    public static class VH extends RecyclerView.ViewHolder {
        private SparseArray<View> mViews;
        private View mConvertView;

        private VH(View itemView) {
            super(itemView);
            mConvertView = itemView;
            mViews = new SparseArray<>();
        }

        public static VH get(ViewGroup parent, int layoutId) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            VH holder = new VH(itemView);
            return holder;
        }

        /**
         * Looks a child up once and caches it; an id that is not found is cached as null and
         * looked up again next time. The cast is unchecked, so asking for the wrong view type
         * throws ClassCastException at the caller's assignment.
         */
        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        public void setText(int viewId, String content) {
            TextView textView = getView(viewId);
            textView.setText(content);
        }

        public void setImag(int viewId, int resId) {
            ImageView imageView = getView(viewId);
            imageView.setImageResource(resId);
        }
    }
}
