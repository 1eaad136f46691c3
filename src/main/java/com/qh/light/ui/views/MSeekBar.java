/*
 * Turns a horizontal colour strip into a colour picker. The strip image is stretched to the view's
 * width, and a thumb image is drawn at the touch position. The colour under that x position is
 * read from the stretched strip and passed to the listener. onDraw builds the stretched strip on
 * its first pass and reports the starting colour once, touch events move touchX and sample again,
 * and onMeasure fixes the height to the thumb image. isStop tells the listener whether the finger
 * has lifted.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qh.light.R;

public class MSeekBar extends View {

    private Context context;
    /**
     * bitmap is the thumb and bitmap1 the colour strip; both are decoded as mutable ARGB_8888
     * copies.
     */
    private Bitmap bitmap,bitmap1;
    private int mWidth, mHeight;
    private float touchX;
    /**
     * Strip stretched to mWidth; onDraw creates it on its first pass and then keeps it, and getRGB
     * reads from it.
     */
    private Bitmap bitmapBack;
    private int bitmapWidth;
    private int bitmapheight, bitmap1height;
    /**
     * Row sampled for colour: half the strip's height, which bitmapBack keeps because only the
     * width is scaled.
     */
    private int pixelY;
    private int mColor;
    private boolean isStop = true;

    public MSeekBar(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }
    private OnColorChangedListener listener;

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Set once the first onDraw has reported its colour, so that initial callback happens only
     * once.
     */
    boolean tag;

    private void init(AttributeSet attrs) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mod_thumb_img).copy(Bitmap.Config.ARGB_8888, true);
        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.toning_article_icn1).copy(Bitmap.Config.ARGB_8888, true);
        bitmapWidth = bitmap.getWidth();
        bitmapheight = bitmap.getHeight();
        bitmap1height = bitmap1.getHeight();
        pixelY = bitmap1.getHeight() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapBack == null) {
            int width1 = bitmap1.getWidth();
            int height1 = bitmap1.getHeight();
            // Only the width is scaled, because scaleHeight1 divides the strip height by itself
            // and is 1. A 300 px strip in a 900 px view gets scale 3.0.
            float scaleWidth1 = (float) mWidth / width1;
            float scaleHeight1 = (float) bitmap1.getHeight() / height1;
            Matrix matrix1 = new Matrix();
            matrix1.postScale(scaleWidth1, scaleHeight1);
            bitmapBack = Bitmap.createBitmap(bitmap1, 0, 0, width1, height1, matrix1, true);
        }
        // Centres the strip vertically against the thumb: with a 60 px thumb and a 20 px strip it
        // is drawn at y = 20.
        canvas.drawBitmap(bitmapBack, 0, (bitmapheight - bitmap1height) / 2, null);
        canvas.drawBitmap(bitmap, touchX, 0, null);
        if (!tag) {
            getRGB();
            tag = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                if (touchX <= 0) {
                    touchX = 0;
                }
                // A tap may land anywhere up to the last pixel column, mWidth - 1, which stays
                // inside bitmapBack.
                if (touchX >= mWidth) {
                    touchX = mWidth - 1;
                }
                getRGB();
                invalidate();
                break;
            // Reports the last sampled colour again, now with isStop true, so the listener can
            // tell the drag ended.
            case MotionEvent.ACTION_UP:
                isStop = true;
                getRGB();
                break;
            case MotionEvent.ACTION_MOVE:
                isStop = false;
                touchX = event.getX();
                if (touchX <= 0) {
                    touchX = 0;
                }
                // While dragging, touchX is held so the whole thumb stays visible: with mWidth 900
                // and a 60 px thumb the limit is 840.
                if (touchX >= mWidth - bitmapWidth) {
                    touchX = mWidth - bitmapWidth;
                }
                getRGB();
                invalidate();
                break;
        }
        // Returning true for every action keeps the later move and up events coming to this view.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        mWidth = sizeWidth;
        // Width is the parent's offered size whatever the mode; height is always the thumb image's
        // height.
        mHeight = bitmap.getHeight();
        setMeasuredDimension(mWidth, mHeight);

    }

    private void getRGB() {
        int pixel = bitmapBack.getPixel((int) touchX, pixelY);
        int red = Color.red(pixel);
        int green = Color.green(pixel);
        int blue = Color.blue(pixel);
        int alpha = Color.alpha(pixel);
        // Splitting and rebuilding the channels gives back the sampled pixel unchanged.
        mColor = Color.argb(alpha, red, green, blue);
        if (listener != null)
            listener.onColorChange(mColor, isStop);

    }

    public interface OnColorChangedListener {
        public void onColorChange(int color, boolean isStop);
    }

    public int getColor() {
        return mColor;
    }

}
