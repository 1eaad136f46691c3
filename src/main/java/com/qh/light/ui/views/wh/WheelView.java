package com.qh.light.ui.views.wh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;

/**
 * Vertical mode picker: a list of labels that snaps so one row sits in the middle; that row is the
 * current item. Top and bottom padding of half the free height lets the first and last rows reach
 * the middle. OnItemSelectedListener fires only when a user scroll settles on a new row;
 * setCurrentItem never fires it.
 */
public class WheelView extends RecyclerView {

    /**
     * Rows shown when the layout does not fix the height.
     */
    private static final int VISIBLE = 5;

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final ItemAdapter itemAdapter = new ItemAdapter();
    private final int itemHeight;
    private final int centerColor;
    private final int textColor;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem = 0;
    /**
     * Set while the user drags, until the scroll settles.
     */
    private boolean userScroll = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        centerColor = ContextCompat.getColor(context, R.color.colorPrimary);
        textColor = ContextCompat.getColor(context, R.color.text_color_gray);

        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        super.setAdapter(itemAdapter);
        snapHelper.attachToRecyclerView(this);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    userScroll = true;
                } else if (newState == SCROLL_STATE_IDLE) {
                    View center = snapHelper.findSnapView(layoutManager);
                    int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
                    boolean byUser = userScroll;
                    userScroll = false;
                    if (position != NO_POSITION && position != currentItem) {
                        currentItem = position;
                        if (byUser && onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(WheelView.this, position);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                tintRows();
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        itemAdapter.notifyDataSetChanged();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Centres the row at index without animation and without calling the listener. Indexes
     * outside the list are clamped, so -1 (the AUTO mode, which has no row) shows the first row.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        userScroll = false;
        stopScroll();
        currentItem = index;
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Without an exact height the wheel asks for VISIBLE rows instead of its whole list.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            int h = itemHeight * VISIBLE;
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightSpec));
            }
            heightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
        // The padding puts the top of the first laid-out row at the middle slot.
        int pad = Math.max(0, (getMeasuredHeight() - itemHeight) / 2);
        if (pad != getPaddingTop() || pad != getPaddingBottom()) {
            setPadding(0, pad, 0, pad);
            layoutManager.scrollToPositionWithOffset(currentItem, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        tintRows();
    }

    /**
     * Highlights the row that is in the middle slot now.
     */
    private void tintRows() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childMiddle = (child.getTop() + child.getBottom()) / 2;
            boolean center = Math.abs(childMiddle - middle) < itemHeight / 2;
            ((TextView) child).setTextColor(center ? centerColor : textColor);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelView wheelView, int index);
    }

    /**
     * Supplies the labels; subclasses override both methods.
     */
    public static abstract class WheelAdapter {

        public WheelAdapter() {
        }

        protected abstract int getItemCount();

        protected abstract String getItem(int index);
    }

    /**
     * One TextView row per label of the WheelAdapter.
     */
    private class ItemAdapter extends RecyclerView.Adapter<WheelViewHolder> {

        @Override
        public WheelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setSingleLine(true);
            return new WheelViewHolder(row);
        }

        @Override
        public void onBindViewHolder(WheelViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setText(adapter.getItem(position));
            row.setTextColor(position == currentItem ? centerColor : textColor);
        }

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }
    }
}
