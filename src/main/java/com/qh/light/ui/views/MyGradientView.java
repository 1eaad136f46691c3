/*
 * Fills the view with two radial gradients from mColor to mColor1, each with a 600 px radius,
 * centered 200 px above and 200 px below the vertical middle. onMeasure stores the spec sizes and
 * rebuilds both paints. onDraw paints two full-view rectangles, the second over the first, so the
 * first shows only where the colors are translucent.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyGradientView extends View {

    private Paint mPaint, mPaint1;
    private Shader mShader, mShader1;
    private int mColor = Color.BLACK;
    private int mColor1 = Color.BLACK;
    private int width, height, pd;

    public MyGradientView(Context context) {
        this(context, null);
    }


    public MyGradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Rebuilds both shaders at the current size; both colors are black until this is called.
     */
    public void setColor(int color, int color1) {
        mColor = color;
        mColor1 = color1;
        init();
        invalidate();
    }

    /**
     * width and height are 0 when the constructor calls this, so the first shaders center near the
     * top-left corner. onMeasure and setColor rebuild them with measured sizes.
     */
    private void init() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);
        mPaint1.setStyle(Paint.Style.FILL);

        // Example: 1080 × 1920 puts the centers at (540, 760) and (540, 1160). Beyond the radius,
        // CLAMP extends mColor1.
        mShader = new RadialGradient(width / 2, height / 2 - 200, 600, mColor, mColor1, Shader.TileMode.CLAMP);
        mShader1 = new RadialGradient(width / 2, height / 2 + 200, 600, mColor, mColor1, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        mPaint1.setShader(mShader1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e(" = = = ", "onDraw: " + width);
        Log.e(" = = = ", "onDraw: " + height);
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, mPaint);
        canvas.drawRect(0, 0, width, height, mPaint1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken from the spec whatever its mode, so under wrap_content the view fills
        // all the space the parent offers.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        Log.e(" = = = ", "onMeasure: " + width);
        Log.e(" = = = ", "onMeasure: " + height);
        // Rebuilding here puts the gradient centers at the new size; the shaders made in the
        // constructor used 0 × 0.
        init();
        setMeasuredDimension(width, height);
    }
}
