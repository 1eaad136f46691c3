/*
 * Shows a color-wheel image scaled to a square and lets the user drag a ring marker over it to
 * pick a color. onMeasure sizes the view to the smaller of the given width and height, sets
 * bigCircle to half of that and flags the scaled image for rebuilding. onDraw rebuilds the image
 * when flagged and draws it with the marker on top. Finger moves and releases place the marker,
 * pulled back onto a circle of radius bigCircle - rudeRadius when the finger is farther out, then
 * read the pixel beneath it to update color, colorStr and the listener.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qh.light.R;
import com.qh.light.utils.Tools;

public class ColorPickView extends View {
    /**
     * Our private set of drawing item, to redraw as less as we can.
     */
    private Paint mPaint;
    private Paint mCenterPaint;
    /**
     * The Color Chooser's big circle radius.
     **/
    private int bigCircle;
    /**
     * The radius of the selection marker circle.
     **/
    private int rudeRadius;
    /**
     * Middle of the wheel, equal to (bigCircle, bigCircle) because the image is drawn from the
     * top-left corner; created on first draw and kept in step by onMeasure.
     */
    private Point centerPoint;
    private Context context;
    /**
     * Current center of the marker in view pixels; created in onDraw at the circle center, and the
     * pixel that getRGB samples.
     */
    private Point mRockPosition;
    /**
     * Last picked color as an uppercase #RRGGBB string without alpha; empty until the first touch
     * sample.
     */
    public String colorStr = "";
    public int color = Color.WHITE;
    /**
     * Notified when the picked color changes.
     */
    private OnColorChangedListener listener;

    /**
     * Stroke color of the selection marker.
     */
    private int centerColor;
    /**
     * The length from touch point to center.
     **/
    private int length;

    /**
     * True only after a finger-up has been handled; it is passed to the listener so a final pick
     * can be told apart from a drag update.
     */
    private boolean isStop = false;
    public long uitime = 0;
    Bitmap bitmap1;
    /**
     * Set by onMeasure so the next onDraw discards and rebuilds the scaled background at the new
     * size.
     */
    boolean isChange = false;
    Matrix matrix;
    private Bitmap bitmapBack;
    public ColorPickView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    public void setOnColorChangedListener(
            OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Init color chooser different position.
     */
    private void init(AttributeSet attrs) {
        // Init color picker bar
        TypedArray t = context.obtainStyledAttributes(attrs,R.styleable.color_picker);
        try {
            // Index 2 is read as the circle radius with a 200-pixel default; onMeasure later
            // replaces it with half the view's side, so it only matters until the first measure.
            bigCircle = t.getDimensionPixelOffset(2,200);
            // The marker radius defaults to 10 dp and also shrinks the drag area, since the marker
            // center is kept within bigCircle - rudeRadius of the middle.
            rudeRadius = t.getDimensionPixelOffset(1, Tools.dp2px(context, 10));
            centerColor = t.getColor(0, Color.WHITE);
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            t.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // To draw a central dot paint
        mCenterPaint = new Paint();
        mCenterPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setStrokeWidth(Tools.dp2px(context, 3));
        mCenterPaint.setColor(centerColor);
        // A mutable ARGB_8888 copy of the wheel image; it stays at its original size and is scaled
        // into bitmapBack when drawing.
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.colopickview_new1).copy(Bitmap.Config.ARGB_8888,true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Used to locate the central position
        if (centerPoint == null) {
            centerPoint = new Point(bigCircle, bigCircle);
        }
        if (mRockPosition == null) {
            // Will moving point
            mRockPosition = new Point(centerPoint);
        }
        int originaWidth = bitmap1.getWidth();//原图宽度
        int originaHeight = bitmap1.getHeight();//原图高度
        int newWidth = bigCircle*2;//需要转化的宽度
        int newHeight = bigCircle*2;//须要转化高度

        //缩放比例
        matrix = new Matrix();
        // Example: a 400x400 image in a view measured 300 wide gives bigCircle 150 and a scale of
        // 300/400 = 0.75 on both axes.
        matrix.postScale((float) newWidth / originaWidth, (float) newHeight / originaHeight);
        if (bitmapBack == null) {
            bitmapBack = Bitmap.createBitmap(bitmap1, 0, 0, originaWidth, originaHeight, matrix, true);
        }
        // A remeasure may change bigCircle, so the bitmap scaled at the old size is recycled and
        // rebuilt from bitmap1 with the new matrix.
        if(isChange){
            if(bitmapBack!=null){
                bitmapBack.recycle();
                bitmapBack = null;
            }
            bitmapBack = Bitmap.createBitmap(bitmap1, 0, 0, originaWidth, originaHeight, matrix, true);
            isChange = false;

        }
        // Drawn unscaled at the origin, so bitmap pixels map one to one onto view coordinates;
        // getRGB relies on this when it samples at the marker position.
        canvas.drawBitmap(bitmapBack, 0, 0, null);
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius, mCenterPaint);
    }

    /**
     * 取色数组
     */
    private Bitmap createColorBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int[] colors = new int[13];
        float[] hsv = new float[]{0f, 1f, 1f};

        for (int i = 0; i < colors.length; i++) {
            // Hues step down by 30 degrees: i = 0 gives 360, i = 1 gives 330, down to 30 at i =
            // 11; entry 12 is then set to entry 0 so the sweep ends on its starting hue.
            hsv[0] = 360 - (i * 30) % 360;
            int color = Color.HSVToColor(hsv);
            colors[i] = color;
        }
        colors[12] = colors[0];

        SweepGradient sweep = new SweepGradient(width / 2, height / 2, colors, null);// 渐变
        RadialGradient radial = new RadialGradient(width / 2, height / 2,
                bigCircle, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);// 辐射渐变
        // SRC_OVER lays the radial white-to-transparent fade over the hue sweep, so colors whiten
        // toward the middle and reach full saturation at radius bigCircle.
        ComposeShader compose = new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER);// 组合渐变
        mPaint.setShader(compose);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, bigCircle, mPaint);

        return bitmap;
    }

    /**
     * 触摸事件
     *
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchStop = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isStop = false;
                length = getLength(event.getX(), event.getY(), centerPoint.x,
                        centerPoint.y);
                // Inside the allowed radius the marker follows the finger; otherwise it is placed
                // on the boundary in the finger's direction. Example: with bigCircle 150 and
                // rudeRadius 30, a touch 200 px out ends up 120 px from the center.
                if (length <= bigCircle - rudeRadius) {
                    isStop = false;
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    mRockPosition = getBorderPoint(centerPoint, new Point(
                            (int) event.getX(), (int) event.getY()), bigCircle
                            - rudeRadius);
                }
                // A redraw is only requested here; getRGB reads the bitmap directly, so the sample
                // does not wait for it.
                invalidate();
                getRGB();
                break;
            case MotionEvent.ACTION_UP:
                isTouchStop = true;
                isStop = false;
                length = getLength(event.getX(), event.getY(), centerPoint.x,
                        centerPoint.y);
                if (length <= bigCircle - rudeRadius) {
                    isStop = false;
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    mRockPosition = getBorderPoint(centerPoint, new Point(
                            (int) event.getX(), (int) event.getY()), bigCircle
                            - rudeRadius);
                }
                invalidate();
                // Set after the marker is placed so the getRGB call that follows reports this pick
                // as the final one of the gesture.
                isStop = true;
                getRGB();
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Convert a numeric RGB component (from 0 to 255) to a hex string.
     *
     * @param value A value of 0 to 255.
     * @return The passed value (0-255) converted to Hex.
     */
    private String toBrowserHexValue(int value) {
        // Masking with 0xFF keeps only the low byte, and toHexString drops leading zeros, so the
        // loop pads: 10 becomes "a", then "0a", and is returned as "0A".
        StringBuilder result = new StringBuilder(
                Integer.toHexString(value & 0xFF));
        while (result.length() < 2) {
            result.insert(0, "0");
        }
        return result.toString().toUpperCase();
    }
    private boolean isTouchStop = true;

    private void getRGB() {
        // Needs bitmapBack and mRockPosition, which are created in onDraw, so sampling assumes the
        // view has been drawn at least once.
        final int pixColor = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y);
        final int red = Color.red(pixColor);
        final int green = Color.green(pixColor);
        final int blue = Color.blue(pixColor);
        final int alpha = Color.alpha(pixColor);
        color = Color.argb(alpha, red, green, blue);
        // Alpha is left out of the hex string but kept in color.
        colorStr = "#" + toBrowserHexValue(red) + toBrowserHexValue(green) + toBrowserHexValue(blue);
        if (listener != null) {
            if (isStop) {
                listener.onColorChange(Color.argb(alpha, red, green, blue),isStop);
            } else {
                listener.onColorChange(Color.argb(alpha, red, green, blue),isStop);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int size = 0;
        if (widthSize < heightSize) {
            size = widthSize;
        } else {
            size = heightSize;
        }
        // Example: a 320x480 spec gives size 320, bigCircle 160 and a 320x320 view.
        bigCircle = size / 2;
        // centerPoint is only adjusted if onDraw has already created it; otherwise onDraw builds
        // it from the new bigCircle.
        if (centerPoint != null) {
            centerPoint.x = bigCircle;
            centerPoint.y = bigCircle;
        }
        setMeasuredDimension(size, size);
        isChange = true;
    }

    /**
     * Gets the distance from the point of the center point.
     */
    private static int getLength(float x, float y, int x0, int y0) {
        // Euclidean distance truncated toward zero; for example, offsets of 3 and 4 give 5.
        return (int) Math
                .sqrt(Math.pow(x - (double) x0, 2D) + Math.pow(y - (double) y0, 2D));
    }

    /**
     * Computing out the edge of the big circle.
     *
     * @return P'
     */
    private static Point getBorderPoint(Point center, Point point, int radius) {
        // Projects the point onto the circle of the given radius around center, keeping the angle
        // returned by getRadian (radians from the positive x-axis).
        float radian = getRadian(center, point);
        return new Point(center.x
                + (int) (radius * Math.cos(radian)), center.x
                + (int) (radius * Math.sin(radian)));

    }

    /**
     * The acos of x over the distance gives 0 to pi; a point above the center (smaller y) negates
     * it, covering -pi to pi with y growing downward, so a point straight above gives -pi/2. A
     * point equal to center gives 0/0 and NaN; the caller here only passes points beyond the
     * allowed radius.
     */
    public static float getRadian(Point center, Point point) {

        float ret = 0;
        float x = point.x - center.x;
        float y = point.y - center.y;

        float hypotenuse = (float) Math.sqrt(x * x + y * y);

        ret = (float) Math.acos(x / hypotenuse);

        if (point.y < center.y) {
            ret = -ret;
        }

        return ret;
    }

    public String getColorStr() {
        return colorStr;
    }

    public int getColor() {
        return color;
    }

    /**
     * Only replaces the stored string; color and the marker position stay as they are, and nothing
     * is redrawn.
     */
    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public interface OnStopChangedListener {
        void isStop(boolean isStop);
    }

    /**
     * Interface. Used for color and boolean communication.
     * <p/>
     * To make the view use you implement the interface and register it using set Color ChangedListener.
     * This way your can get the color what current point(after touch).
     */
    public interface OnColorChangedListener {
        /**
         * The flag is true only for the sample taken on finger-up.
         */
        void onColorChange(int color,boolean isTouchStop);
    }

}
