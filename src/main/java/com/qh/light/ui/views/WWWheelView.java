/*
 * Custom Android view that turns touches into a picked value in one of three modes, chosen by
 * setPicture and setRing. The modes are: sampling a pixel from a supplied bitmap, picking a hue
 * from a sweep-gradient ring, or moving a cursor around a circle to get a 0 to 255 value from its
 * angle. onTouchEvent converts each touch into coordinates relative to the view centre. It then
 * updates that mode's cursor and colour fields, reports through WWChangeInterface.colorChange and
 * invalidates. onDraw reads the same state after translating to the centre. onMeasure sets mWidth,
 * mHeight, radius and mCanvasBitmapR, which drawing and touch handling both depend on. Picture
 * mode takes precedence over ring mode in both paths.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qh.light.R;
import com.qh.light.utils.Tools;

public class WWWheelView extends View {
    public Handler mHandler;
    public float fprogress;
    public int progress = 0;
    private final String TAG = "ColorPicker";
    public int alpha = 0x0;
    public int red = 0x0;
    public int green = 0x0;
    public int blue = 0x0;
    private int mysetcenter = 160;//控制色环变宽或者变窄
    public int p5;
    public boolean debug = false;
    public Bitmap bmp;
    public Bitmap bmpSlide;
    public Bitmap bmpSlideLine;
    private Shader mRadialGradient;
    private Paint mbigPaint;
    private int[] mCircleColors;
    private float radius;
    private boolean isDown = true;

    /**
     * Radius of the circle that holds the cursor in the non-ring mode; onMeasure sets it from the
     * smaller side of the view.
     */
    private float mCanvasBitmapR;
    /**
     * Distance from the centre onto which a ring-mode touch is projected for bmpSlideX and
     * bmpSlideY.
     */
    private float bmpSlideR = 340;
    private float bmpSlideX;
    private float bmpSlideY;
    /**
     * Non-ring cursor position relative to the centre; while bmpBlackX is 0, onDraw falls back to
     * the leftmost point of the circle.
     */
    private float bmpBlackX;
    private float bmpBlackY;
    /**
     * Degrees from getPOSAngle: 0 at the bottom, rising clockwise through left (90), top (180) and
     * right (270).
     */
    public float angle = 0;
    private float oldangle = 0;
    /**
     * Last non-ring value, returned by getColor; it is only updated while a listener is set.
     */
    private int cctcolor;
    public WWChangeInterface myWWChangeInterface;
    private float[] mHsv = new float[3];
    private Bitmap mBitmap;
    private Paint mhsvp = new Paint();
    private Paint mcursorp;
    private int mWidth;
    private int mHeight;
    private int myprogress;
    //设定色环大小
    public int p1;
    public int p2;
    public int p3;
    public int p4;

    public int p6;
    public int p7;
    public float bmpSlidePR;
    private int mh;
    private int mw;
    private int myoffsetcenter;
    /**
     * Opaque and alpha-1 forms of the ring colour, always set together by setSunColor.
     */
    private int color;
    private int color2;
    private int mColors[] = new int[13];

    private ComposeShader mCombinedShader;
    private SweepGradient mSweepShader;
    private RadialGradient mRadialShader;

    private Canvas mBitmapCanvas;
    private Bitmap mCanvasBitmap;
    private Bitmap mgetBitmap;
    private boolean isRing = false;
    private Matrix matrix = new Matrix();
    private long oldtime = 0;
    private boolean isPicture = false;
    private boolean isSet = false;
    private int bigColor = 0;
    private int touchX = 0;
    private int touchY = 0;
    /**
     * Cursor diameter in pixels (20dp); onDraw draws the cursor with half of it as radius.
     */
    private int cSize;
    private Context context;

    public WWWheelView(Context context) {
        super(context);
        this.context = context;
        cSize = Tools.dp2px(context, 20);
        init();
    }

    public WWWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // Attributes are read by index from R.styleable.MyView; each falls back to 1000, or 50 for
        // the offset.
        mWidth = (int)a.getDimension(3, 1000);//获取自定义的长度属性，画板的宽度
        mHeight = (int)a.getDimension(0, 1000);//获取自定义的长度属性，画板的高度
        myprogress = (int)a.getDimension(2, 1000);
        myoffsetcenter = a.getInteger(1, 50);
        a.recycle();
        // Integer half of the height; the ring is drawn with it and getPOSAngle scales touch
        // vectors to it.
        radius = mHeight / 2;
        cSize = Tools.dp2px(context, 20);
        mHsv[0] = 0;
        mHsv[1] = mHsv[2] = 1;
        // Fills mColors with twelve fully saturated hues 30 degrees apart, then repeats the first
        // to close the circle.
        for (int i = 0; i < 12; i++) {
            mColors[i] = Color.HSVToColor(mHsv);
            mHsv[0] += 30;
        }
        mColors[12] = mColors[0];
        mhsvp.setDither(true);
        init();
    }

    public WWWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        cSize = Tools.dp2px(context, 20);
        init();
    }

    public void setOnColorChangeInterface(WWChangeInterface changeInterface) {
        this.myWWChangeInterface = changeInterface;
    }

    public void setSunColor(int color) {
        // Keeps the RGB bits and replaces alpha: 0xFFFFDB00 gives color 0xFFFFDB00 and color2
        // 0x01FFDB00.
        this.color = 0xff000000 + (color & 0xffffff);
        this.color2 = 0x01000000 + (color & 0xffffff);
    }

    //刷新是色环还是色块
    public void setRing(boolean what) {

        this.isRing = what;
        invalidate();
    }

    public boolean getRing() {
        return this.isRing;
    }

    public void setPicture(boolean what, Bitmap bitmap) {
        this.isPicture = what;
        mBitmap = bitmap;
        invalidate();
    }

    public boolean getPicture() {
        return this.isPicture;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(mWidth / 2, mHeight / 2);// 移动坐标原点到画布中心，之后的坐标以中心为基准
        // The bitmap sits at the view's top left; the cursor is at the last touch, which is
        // already centre-relative like the translated canvas.
        if (isPicture && mBitmap != null) {
            canvas.drawBitmap(mBitmap, -mWidth / 2, -mHeight / 2, null);
            canvas.drawCircle(touchX, touchY, 10, mcursorp);
            return;
        }
        if (isRing) {
            canvas.drawCircle(0, 0, radius, mbigPaint);
            int[] mGradientColors = new int[3];
            mGradientColors[0] = color;
            mGradientColors[1] = color;
            mGradientColors[2] = color2;
            // With null positions the three stops are evenly spaced, so the fill is solid out to
            // half of p1, fades to nearly transparent at p1, and is clamped beyond.
            RadialGradient radialGradient = new RadialGradient(0, 0, p1,
                    mGradientColors, null, Shader.TileMode.CLAMP);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(radialGradient);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(p2);
            canvas.drawCircle(0, 0, p3, paint);
            // A new paint defaults to fill style, so this draws a solid disc of radius p4 in the
            // chosen colour.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStrokeWidth(20);
            canvas.drawCircle(0, 0, p4, paint);
        } else {
            if (bmpBlackX != 0) {
                //就相当于cctcolor
                if (angle >= 0 && angle <= 0 + 180) {
                    mcursorp.setColor(Color.WHITE);
                } else {
                    mcursorp.setColor(Color.GRAY);
                }
                canvas.drawCircle(bmpBlackX, bmpBlackY, cSize / 2, mcursorp);
            } else {
                mcursorp.setColor(Color.WHITE);
                canvas.drawCircle(-mCanvasBitmapR, 0, cSize / 2, mcursorp);
            }
        }

        super.onDraw(canvas);
    }

    public int getColor() {
        return cctcolor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is handled alike, and true is returned so move events keep arriving.
        float x = event.getX() - (float) (mWidth / 2);// 触摸点相对于画布中心的位置
        float y = event.getY() - (float) (mHeight / 2);// 触摸点相对于画布中心的位置
        touchX = (int)x;
        touchY = (int)y;
        if (isPicture && mBitmap != null) {
            int px = (int) event.getX();
            int py = (int) event.getY();
            // Clamping to the last row and column keeps getPixel within the bitmap's bounds.
            if (px < 0) {
                px = 0;
            }
            if (py < 0) {
                py = 0;
            }
            if (px > mBitmap.getWidth() - 1) {
                px = mBitmap.getWidth() - 1;
            }
            if (py > mBitmap.getHeight() - 1) {
                py = mBitmap.getHeight() - 1;
            }
            if (myWWChangeInterface != null) {
                // In picture mode the listener receives the picture's pixel under the touch,
                // clamped to the picture, which is drawn from the view's top left.
                bigColor = mBitmap.getPixel(px, py);
                myWWChangeInterface.colorChange(bigColor);
            }
            invalidate();
            return true;
        }
        // atan2 measures from +x toward +y, which is clockwise on screen; dividing by a full turn
        // and lifting negatives by 1 gives unit in [0,1). A touch straight below the centre gives
        // pi/2, so unit is 0.25.
        float angle = (float) Math.atan2(y, x);// 反正切函数求弧度
        float unit = (float) (angle / (Math.PI * 2));
        if (unit < 0) {
            unit += 1;
        }
        // The sweep gradient also starts at +x and runs clockwise, so the colour from unit matches
        // the ring under the finger.
        if (isRing) {
            this.angle = getPOSAngle(x, y);
            bmpSlideX = calculateX(bmpSlideR, getR(x, y), x);
            bmpSlideY = calculateX(bmpSlideR, getR(x, y), y);
            int color = interpCircleColor(mCircleColors, unit);
            setSunColor(color);
            if (myWWChangeInterface != null) {
                myWWChangeInterface.colorChange(color);
            }
        } else {

            float r = (int) Math.sqrt(x * x + y * y);
            if (r < mCanvasBitmapR) {
                bmpBlackX = calculateX(r, getR(x, y), x);
                bmpBlackY = calculateX(r, getR(x, y), y);
            } else {
                bmpBlackX = calculateX(mCanvasBitmapR, getR(x, y), x);
                bmpBlackY = calculateX(mCanvasBitmapR, getR(x, y), y);
            }
            int px = (int) event.getX();
            int py = (int) event.getY();
            // Whichever branch ran above, the cursor ends on the circle of radius mCanvasBitmapR
            // along the touch direction. At the exact centre, float division by the zero distance
            // gives NaN, not an exception.
            bmpBlackX = calculateX(mCanvasBitmapR, getR(x, y), x);
            bmpBlackY = calculateX(mCanvasBitmapR, getR(x, y), y);
            this.angle = getPOSAngle(x, y);
            if (myWWChangeInterface != null) {
                bigColor = color;
                int cctvalue = 0;
                // Piecewise linear map from angle to value: bottom 128, left 0, top 128, right
                // 255, then back to 128. Angle 45 gives 128 - 64 = 64, and angle 225 gives 128 +
                // 64 = 192.
                if (this.angle >= 0 && this.angle <= 90) {
                    cctvalue = (int) (128 - this.angle * 128 / 90);
                    if (cctvalue <= 0) {
                        cctvalue = 0;
                    }
                    if (cctvalue >= 128) {
                        cctvalue = 128;
                    }
                }
                if (this.angle > 90 && this.angle <= 180) {
                    cctvalue = (int) ((this.angle - 90) * 128 / 90);
                    if (cctvalue <= 0) {
                        cctvalue = 0;
                    }
                    if (cctvalue >= 128) {
                        cctvalue = 128;
                    }
                }
                if (this.angle > 180 && this.angle <= 270) {
                    cctvalue = (int) (128 + (this.angle - 180) * 128 / 90);
                    if (cctvalue <= 128) {
                        cctvalue = 128;
                    }
                    if (cctvalue >= 255) {
                        cctvalue = 255;
                    }
                }
                // At 360 this gives 127, which the clamp lifts to 128 to meet the value at the
                // bottom.
                if (this.angle > 270 && this.angle <= 360) {
                    cctvalue = (int) (255 - (this.angle - 270) * 128 / 90);
                    if (cctvalue <= 128) {
                        cctvalue = 128;
                    }
                    if (cctvalue >= 255) {
                        cctvalue = 255;
                    }
                }
                // Values from 250 up snap to 255: angle 268 gives 128 + 125 = 253, which becomes
                // 255.
                if (cctvalue >= 250) {
                    cctvalue = 255;
                    cctcolor = cctvalue;
                } else {
                    cctcolor = cctvalue;
                }
                myWWChangeInterface.colorChange(cctvalue);
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算宽高和取色半径
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();// 宽度
        mHeight = getMeasuredHeight();// 高度
        // Only fills radius while it is still 0, as after the one- or three-argument constructors.
        if (radius == 0) {
            radius = mHeight / 2;
        }
        // The smaller side bounds the circle, keeping one and a half cursor sizes clear of the
        // edge. With 600 by 800 and cSize 60, the radius is 300 - 60 - 30 = 210.
        if (mWidth < mHeight) {
            mCanvasBitmapR = mWidth / 2 - cSize - cSize / 2;
        } else if (mWidth >= mHeight) {
            mCanvasBitmapR = mHeight / 2 - cSize - cSize / 2;
        }
    }

    private boolean inColorCircle(float x, float y, float outRadius, float inRadius) {
        // True when pi times the squared touch distance lies below (140 + outRadius)·pi·outRadius
        // + 100 and above (inRadius - mysetcenter)·pi·inRadius - 100.
        double outCircle = (140 + outRadius) * Math.PI * outRadius + 100;
        double inCircle = (inRadius - mysetcenter) * Math.PI * inRadius;
        double fingerCircle = (x * x + y * y) * Math.PI;
        return fingerCircle < outCircle && fingerCircle > inCircle - 100;
    }

    private int interpCircleColor(int colors[], float unit) {
        // Out-of-range units return an end colour without touching the public alpha, red, green
        // and blue fields.
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }
        // Picks the segment between two neighbouring colours and the fraction within it. With the
        // seven ring colours, unit 0.25 gives p 1.5: halfway from 0xFF00FFFF to 0xFF0000FF, which
        // is argb(255, 0, 128, 255).
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = interpCircleStrip(Color.alpha(c0), Color.alpha(c1), p);
        int r = interpCircleStrip(Color.red(c0), Color.red(c1), p);
        int g = interpCircleStrip(Color.green(c0), Color.green(c1), p);
        int b = interpCircleStrip(Color.blue(c0), Color.blue(c1), p);
        alpha = a;
        red = r;
        green = g;
        blue = b;
        return Color.argb(a, r, g, b);
    }

    private int interpCircleStrip(int colorA, int colorB, float p) {
        // Linear blend rounded to int; Math.round rounds halves up, so 255 toward 0 at 0.5 gives
        // 255 - 127 = 128.
        return colorA + Math.round(p * (colorB - colorA));
    }

    private void init() {
        // mWidth and mHeight are non-zero here only when the two-argument constructor read them
        // from attributes.
        setMinimumHeight(mHeight);
        setMinimumWidth(mWidth);
        // The first and last entries are equal, so the sweep has no seam and units 0 and 1 pick
        // the same colour.
        mCircleColors = new int[]{0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00};
        mRadialGradient = new SweepGradient(0, 0, mCircleColors, null);
        mbigPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mbigPaint.setShader(mRadialGradient);
        mbigPaint.setStyle(Paint.Style.STROKE);
        mbigPaint.setStrokeWidth(p5);
        setSunColor(0xFFFFDB00);
        mcursorp = new Paint();
        mcursorp.setStyle(Paint.Style.STROKE);
        mcursorp.setColor(Color.WHITE);
        mcursorp.setStrokeWidth(Tools.dp2px(context, 3));
    }

    private float getPOSAngle(float x, float y) {
        // Scaling to radius keeps the direction, so only the quadrant and the x/y ratio matter. At
        // the exact centre both become NaN, every test fails and 0 is returned.
        float newx = radius / (float) Math.sqrt(x * x + y * y) * x;
        float newy = radius / (float) Math.sqrt(x * x + y * y) * y;
        float mAngle = 0;
        // The quadrant tests run in order, and on an axis a later match overwrites an earlier one;
        // straight below the centre ends as 360, not 0.
        if (newx <= 0 && newy >= 0) {
            mAngle = (float) Math.abs(Math.toDegrees(Math.atan(newx / newy)));
        }
        if (newx <= 0 && newy <= 0) {
            mAngle = 180 - (float) Math.abs(Math.toDegrees(Math.atan(newx / newy)));
        }
        if (newx >= 0 && newy <= 0) {
            mAngle = 180 + (float) Math.abs(Math.toDegrees(Math.atan(newx / newy)));
        }
        if (newx >= 0 && newy >= 0) {
            mAngle = 360 - (float) Math.abs(Math.toDegrees(Math.atan(newx / newy)));
        }
        return mAngle;
    }

    private float calculateX(float r1, float r2, float x) {
        // Rescales one coordinate so the point lies at distance r1 in the same direction: (300,
        // 400) with r2 500 and r1 210 becomes (126, 168).
        return x * r1 / r2;
    }

    private float calculateY(float r1, float r2, float y) {
        return y * r1 / r2;
    }

    private boolean inCenter(float x, float y, float r) {

        // Returns true for any input without examining the arguments.
        return true;
    }

    private float getR(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Bounded and exact specs give the spec size; an unspecified spec gives the passed size.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private Bitmap postScale(Bitmap bm1, float widthScale) {
        Bitmap bm = null;
        if (bm1 == null) {
            return null;
        }
        int w1 = bm1.getWidth();
        int h1 = bm1.getHeight();
        if (w1 == 0) {
            return bm1;
        }
        if (h1 == 0) {
            return bm1;
        }
        Matrix matrix = new Matrix();
        // Both axes use the same factor, with filtering: 200 by 100 at 0.5 becomes 100 by 50. Null
        // input returns null, and a zero-sized bitmap comes back unchanged.
        matrix.postScale(widthScale, widthScale);
        bm = Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth(), bm1.getHeight(), matrix, true);
        return bm;
    }

    //关于改变颜色
    public interface WWChangeInterface {
        /**
         * Receives a colour int in picture and ring mode, but a 0 to 255 value in the other mode.
         */
        void colorChange(int color);
    }
}
