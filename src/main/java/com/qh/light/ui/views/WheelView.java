package com.qh.light.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;

import com.qh.light.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text wheel: the centred row is the selection, with two neighbours shown on each side.
 * Drag or fling to turn it; it always settles on a row. With setCircle(true) it wraps around.
 * Used for the hour and minute pickers of the timing screens.
 */
public class WheelView extends View {

    /**
     * Rows visible at once: the centre row plus two above and two below.
     */
    private static final int VISIBLE = 5;

    private final List<String> data = new ArrayList<>();
    private boolean circle = false;

    /**
     * Scroll position in px; row i is centred when pos == i * itemHeight.
     */
    private int pos = 0;
    private int itemHeight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float centerTextSize;
    private final float textSize;
    private final int centerColor;
    private final int textColor;

    private final Scroller scroller;
    private VelocityTracker tracker;
    private float lastY;
    private final int minFling;
    private final int maxFling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        centerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        centerColor = ContextCompat.getColor(context, R.color.colorPrimary);
        textColor = ContextCompat.getColor(context, R.color.text_color_gray);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(centerColor);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setCircle(boolean cyclic) {
        circle = cyclic;
        invalidate();
    }

    public void addData(String item) {
        data.add(item);
        invalidate();
    }

    /**
     * Fills the wheel with the numbers 00 to count - 1 (hours, minutes), cyclic, centred on center.
     */
    public void setNumbers(int count, int center) {
        for (int i = 0; i < count; i++) {
            addData(String.format("%02d", i));
        }
        setCircle(true);
        setCenterItem(center);
    }

    /**
     * Centres the row at index (0-based) without animation. Out-of-range values are clamped.
     */
    public void setCenterItem(int index) {
        scroller.forceFinished(true);
        if (data.size() > 0) {
            index = Math.max(0, Math.min(index, data.size() - 1));
        }
        pos = index * itemHeight;
        invalidate();
    }

    /**
     * Index of the centred row, or -1 when the wheel is empty.
     */
    public int getCenterIndex() {
        int n = data.size();
        if (n == 0) {
            return -1;
        }
        int i = Math.round(pos / (float) itemHeight);
        if (circle) {
            return ((i % n) + n) % n;
        }
        return Math.max(0, Math.min(i, n - 1));
    }

    /**
     * Label of the centred row, or "" when the wheel is empty.
     */
    public String getCenterItem() {
        int i = getCenterIndex();
        return i < 0 ? "" : data.get(i);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the wheel asks for VISIBLE rows of the default row height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int h = itemHeight * VISIBLE;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rows split the height evenly; the selection stays on the same row.
        if (h / VISIBLE > 0) {
            int index = Math.round(pos / (float) itemHeight);
            itemHeight = h / VISIBLE;
            pos = index * itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = data.size();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (n == 0) {
            return;
        }
        int first = (int) Math.floor(pos / (float) itemHeight);
        for (int i = first - VISIBLE / 2 - 1; i <= first + VISIBLE / 2 + 1; i++) {
            int index = i;
            if (circle) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            float y = centerY + i * itemHeight - pos;
            float distance = Math.abs(y - centerY);
            if (distance < itemHeight / 2f) {
                paint.setColor(centerColor);
                paint.setTextSize(centerTextSize);
            } else {
                paint.setColor(textColor);
                paint.setTextSize(textSize);
            }
            // Rows fade out towards the edges.
            float fade = 1f - Math.min(1f, distance / (centerY + itemHeight / 2f));
            paint.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(data.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.size() == 0) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a surrounding scroll container from taking the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                pos = clamp(pos + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > minFling) {
                    int min = circle ? pos - 1000 * itemHeight : 0;
                    int max = circle ? pos + 1000 * itemHeight : (data.size() - 1) * itemHeight;
                    scroller.fling(0, pos, 0, -velocity, 0, 0, min, max);
                    // The fling ends exactly on a row.
                    scroller.setFinalY(clamp(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight));
                } else {
                    int target = clamp(Math.round(pos / (float) itemHeight) * itemHeight);
                    scroller.startScroll(0, pos, 0, target - pos);
                }
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            pos = scroller.getCurrY();
            if (scroller.isFinished() && circle) {
                // Keeps pos small on a looping wheel.
                int round = data.size() * itemHeight;
                pos = ((pos % round) + round) % round;
            }
            invalidate();
        }
    }

    private int clamp(int p) {
        if (circle || data.size() == 0) {
            return p;
        }
        return Math.max(0, Math.min(p, (data.size() - 1) * itemHeight));
    }
}
