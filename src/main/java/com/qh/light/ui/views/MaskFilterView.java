/*
 * Draws a filled dot whose edge is blurred by a BlurMaskFilter, plus a white ring when it is
 * marked as checked. The setters store the colour, radius, checked state or blur style and call
 * invalidate, and onDraw reads them on each pass.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * @功能：带模糊效果的圆点，选中时绘制白色描边
 */
public class MaskFilterView extends View {
    private Paint lightPaint;
    private Paint checkdPaint;
    private int centerX;
    private int centerY;
    private int color = Color.WHITE;
    /**
     * Used as the dot's radius in pixels, not as the view's width.
     */
    private int width = 50;
    private boolean isCheckd = false;
    /**
     * Blur radius passed to every BlurMaskFilter this view creates.
     */
    private int radioRadius = 30;

    public MaskFilterView(Context context) {
        super(context);
        init();
    }

    public MaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setColor(int color) {

        this.color = color;
        invalidate();

    }

    public int getColor() {
        return color;
    }

    public void setWidth(int width) {
        this.width = width;
        invalidate();
    }

    public void setCheckd(boolean checkd) {
        isCheckd = checkd;
        invalidate();
    }

    public boolean isCheckd() {
        return isCheckd;
    }

    private void init() {
        lightPaint = new Paint();
        lightPaint.setAntiAlias(true);
        // A software layer is needed because BlurMaskFilter is not drawn under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        lightPaint.setColor(color);

        checkdPaint = new Paint();
        checkdPaint.setAntiAlias(true);
        checkdPaint.setStyle(Paint.Style.STROKE);
        // The ring is 10 px wide and drawn at radius width + 5, so it covers from width to width +
        // 10 around the dot.
        checkdPaint.setStrokeWidth(10);
        checkdPaint.setColor(Color.parseColor("#ffffff"));
        // The starting blur style is SOLID, the same one setBlurType(2) picks.
        lightPaint.setMaskFilter(new BlurMaskFilter(radioRadius, BlurMaskFilter.Blur.SOLID));
    }

    private int viewWidth, viewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are measured from the width spec, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // Read after super.onMeasure, so these come from the current measure pass.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    public void setBlurType(int position) {
        // Values 0 to 3 pick INNER, NORMAL, SOLID and OUTER; any other value keeps the current
        // filter but still redraws.
        switch (position) {
            case 0:
                lightPaint.setMaskFilter(new BlurMaskFilter(radioRadius, BlurMaskFilter.Blur.INNER));
                break;
            case 1:
                lightPaint.setMaskFilter(new BlurMaskFilter(radioRadius, BlurMaskFilter.Blur.NORMAL));
                break;
            case 2:
                lightPaint.setMaskFilter(new BlurMaskFilter(radioRadius, BlurMaskFilter.Blur.SOLID));
                break;
            case 3:
                lightPaint.setMaskFilter(new BlurMaskFilter(radioRadius, BlurMaskFilter.Blur.OUTER));
                break;
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is applied here rather than in setColor, so a new colour takes effect on the
        // next draw.
        lightPaint.setColor(color);
        canvas.drawCircle(centerX, centerY, width, lightPaint);
        if (isCheckd)
            canvas.drawCircle(centerX, centerY, width + 5, checkdPaint);
    }
}
