/*
 * Draws a hue ring from a sweep gradient, a mark on the ring at the current angle, and a center
 * button filled with the current color, and turns touches into angle, color, click and long-click
 * events. The constructor reads the styled attributes and then builds the paints. onMeasure and
 * setColorPickerStyle derive the same geometry (center, outer and inner radius), and onDraw
 * recomputes the mark position from angle on every frame. Angle is in degrees clockwise from 12
 * o'clock, and interpCircleColor maps it onto the seven-stop color table that the ring shader also
 * uses. Flags set on ACTION_DOWN steer ACTION_MOVE and are reset on ACTION_UP, while a
 * java.util.Timer drives the long press on the center button.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.qh.light.R;
import com.qh.light.utils.ColorUnit;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description: 圆盘选择器
 */
public class RingColorPicker extends View {

    private static final String TAG = "RingColorPicker";
    /**
     * Mark center in view pixels; onDraw recomputes it from angle, and isMarkPointRange tests
     * touches against it.
     */
    private float markPointX;
    private float markPointY;
    private Paint paintCircleRing;
    private Paint paintSelecter;
    private Paint paintSelecterStroke;
    /**
     * Delay in ms from ACTION_DOWN on the center button to the first run of the long-press task.
     */
    private static final int LONGPRESSTIME = 300;//长按的时间ms
    private TimerTask timerTaskLongDown;
    /**
     * Recreated on each center-button ACTION_DOWN, since a cancelled java.util.Timer cannot
     * schedule again.
     */
    private Timer timer;
    //色环宽度
    private int RingWidth=20;
    //风格
    private PickerStyle colorPickerStyle=PickerStyle.MARK_RING_INNER;
    //指示园填充色
    private int colorMarkFill=0xafffffff;
    //指示园描边色
    private boolean markStroke=true;
    private int colorMarkStroke=0xffffffff;
    /**
     * Measured size cached by onMeasure; setColorPickerStyle reuses it to derive the geometry
     * without a new measure pass.
     */
    private int width;
    private int height;
    private float circleX;
    private float circleY;
    /**
     * Mark angle in degrees, 0 at 12 o'clock and growing clockwise; touch input rounds it to whole
     * degrees in [0, 360).
     */
    private float angle=0;
    /**
     * Radii in pixels; the ring band lies between them, and innerRadius/2 bounds the center
     * button.
     */
    private float outerRadius;
    private float innerRadius;
    private Shader shader;
    /**
     * When true, onDraw recolors the mark fill with the ring color under it on every frame,
     * overriding colorMarkFill.
     */
    private boolean markAutoColor=true;
    //指示园外部透明色数值
    private int spreadAlpha=128;
    private int markStrokeWidth=3;
    /**
     * Drawn into a square of side centerRadius; replaced by its gradient copy on each draw when
     * tintArrayColor holds two or more colors.
     */
    private Bitmap centerBitmap=null;
    //染色
    private int tintColor=0xff888888;
    /**
     * Decides whether centerBitmapPaint, with its tint filter and alpha, is used to draw the
     * center image.
     */
    private boolean isTint=true;
    private int centerImageAlpha=255;
    private float centerRadius;
    /**
     * When false the center is drawn gray and onChangeListener calls are withheld; the ring still
     * follows touches.
     */
    private boolean checked=true;
    private Paint centerPaint;
    private Paint centerBitmapPaint;
    /**
     * Starts and ends on the same blue so the sweep ring closes without a seam; interpCircleColor
     * treats the circle as six 60-degree segments between these stops.
     */
    private final int[] mCircleColors = new int[]{0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000, 0xffff00ff, 0xff0000ff};
    private boolean isRingDown = true;
    /**
     * True while a drag owns the mark; starts true and is cleared on ACTION_UP. In
     * MARK_RING_DOWN_OUTER it also switches the mark to its enlarged glow.
     */
    private boolean isMarkPointRangeDown = true;
    /**
     * Passed to onChangeListener: true after a touch moved the angle, false after setAngle(float)
     * or setCurrentColor.
     */
    private boolean isFromUser = false;
    /**
     * Pending center-button press; cleared once the long click fires, when the finger moves more
     * than 20 px, or when the gesture ends.
     */
    private boolean isButtonClick = true;
    private float lastX;
    private float lastY;
    private float oleAngle = 0;//记录上次变化节点
    /**
     * Return value of the long-click listener; when true, the following ACTION_UP does not fire
     * the click.
     */
    private boolean isLongClick = false;
    /**
     * Time of the last throttled onChangeListener call during ACTION_MOVE.
     */
    private long uitime=0;
    /**
     * Passed as the end argument of onChangeListener: false during moves, true for the call made
     * on ACTION_UP.
     */
    private boolean isStop=false;//用户是否停止拖动
    /**
     * Every side is inset by CENTER_CIRCLE_WIDTH - 1 = 4 px beyond the padding before the ring is
     * fitted.
     */
    private static final int CENTER_CIRCLE_WIDTH = 5;
    //渐变色值
    private int[] tintArrayColor;
    /**
     * Each constant carries the integer 0, 1 or 2 that the constructor maps from the style
     * attribute.
     */
    public enum PickerStyle{
        //颜色指示指向
        MARK_RING_INNER(0),
        MARK_RING_OUTER(1),
        MARK_RING_DOWN_OUTER(2); // ACTION_DOWN 起始外圈触摸点

        private int style;

        PickerStyle(int style){
            this.style=style;
        }

        public int getStyle(){
            return style;
        }
    }




    /**
     * Color shown in the center. It follows angle after touch moves and releases, but keeps the
     * exact saturation and value when set through setCurrentColor.
     */
    private int currentColor;

    /**
     * Chains to the three-argument constructor with no attributes, so every field keeps its
     * declared default.
     */
    public RingColorPicker(Context context) {
        this(context, null);
    }

    public RingColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their index in the RingColorPicker styleable, so each index must
        // match the position of that attribute in the declaration.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RingColorPicker);

        //指示园的位置
        angle = mTypedArray.getFloat(0, angle);
        //指示园填充色
        colorMarkFill=mTypedArray.getColor(7,colorMarkFill);
        //指示园描边色
        colorMarkStroke=mTypedArray.getColor(8,colorMarkStroke);
        //指示园描边
        markStroke=mTypedArray.getBoolean(6,markStroke);
        //色环宽度
        RingWidth=mTypedArray.getDimensionPixelOffset(10,dp2px(context,RingWidth));
        //颜色指示是否随颜色变化
        markAutoColor=mTypedArray.getBoolean(5,markAutoColor);
        //指示园外部透明色
        spreadAlpha=mTypedArray.getInt(11,spreadAlpha);
        //指示园描边宽度
        markStrokeWidth=mTypedArray.getDimensionPixelOffset(9,dp2px(context,markStrokeWidth));

        //图像中心
        int centerIcon=mTypedArray.getResourceId(12,0) ;
        // Vector conversion is tried first; a plain bitmap decode is used only when it produces no
        // bitmap.
        if (centerIcon!=0){
            centerBitmap=VectorDrawableToBitmap(centerIcon);
            if (centerBitmap == null) {
                centerBitmap=BitmapFactory.decodeResource(getResources(),centerIcon);
            }
        }
        //图像透明度
        centerImageAlpha=mTypedArray.getInt(1, centerImageAlpha);

        // Tinting turns on only when attribute 13 holds a resource reference; getResourceId
        // returns 0 for a literal color, which leaves isTint false, so the image is drawn without
        // centerBitmapPaint and centerImageAlpha is not applied either.
        isTint = mTypedArray.getResourceId(13, 0) != 0;
        if (isTint){
            tintColor=mTypedArray.getColor(13,tintColor);
        }
        //控件是否选中
        checked=mTypedArray.getBoolean(2,checked);
        //获取初始化颜色,获取当前角度
        String mInitColor=mTypedArray.getString(4);
        // A color string overrides the angle attribute: the angle is derived from its hue as in
        // setCurrentColor. Without a color string, the color is read off the ring at the
        // configured angle.
        if (mInitColor!=null){
            float [] hsv= new float[3];//hsv
            currentColor= Color.parseColor(mInitColor);
            ColorUnit.colorToHSV(currentColor,hsv);
            angle= 330f-hsv[0];
            if (angle < 0) angle += 360;
        }else{
            currentColor=interpCircleColor(mCircleColors, angle);
        }
        //控件类型
        int colorPickerStyleId = mTypedArray.getInteger(3, 0);
        // Any other value keeps the default MARK_RING_INNER.
        if (colorPickerStyleId==0){
            colorPickerStyle=PickerStyle.MARK_RING_INNER;
        }else if (colorPickerStyleId==1){
            colorPickerStyle=PickerStyle.MARK_RING_OUTER;
        }else if (colorPickerStyleId==2){
            colorPickerStyle=PickerStyle.MARK_RING_DOWN_OUTER;
        }

        // The paints are built only after all attributes are read, so they pick up the configured
        // colors and widths.
        init();
        mTypedArray.recycle();
    }

    /**
     * Fits the ring into the padded area after the default measure. Example: a 400 x 300 px view
     * with no padding, RingWidth 60 and MARK_RING_INNER gets insets of 4; min 392 shrinks to 292;
     * the center is (200, 150); outerRadius is 146 and innerRadius 86. The outer styles add
     * RingWidth/2 to every inset so that the larger mark stays inside the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Start and end padding fall back to left and right when they are zero.
        int paddingStart=getPaddingStart()==0? getPaddingLeft():getPaddingStart();
        int paddingEnd=getPaddingEnd()==0? getPaddingRight():getPaddingEnd();

        int x=paddingStart+CENTER_CIRCLE_WIDTH-1;
        int paddingRight=paddingEnd+CENTER_CIRCLE_WIDTH-1;
        int paddingTop=getPaddingTop()+CENTER_CIRCLE_WIDTH-1;
        int paddingBottom=getPaddingBottom()+CENTER_CIRCLE_WIDTH-1;
        //选择器外显示
        if (colorPickerStyle== PickerStyle.MARK_RING_OUTER||colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER){
            x+= RingWidth/2;
            paddingRight+= RingWidth/2;
            paddingTop+= RingWidth/2;
            paddingBottom+= RingWidth/2;
        }

        // The smaller of the usable width and height sets the ring diameter, so the ring fits both
        // ways.
        int min=width-x-paddingRight;
        int max=height-paddingTop-paddingBottom;
        if (min>max){
            min=max;
        }

        circleX=x +(width-x -paddingRight)/2;//圆环圆心坐标
        circleY=paddingTop +(height-paddingTop-paddingBottom)/2;//圆环圆心坐标
        outerRadius=min/2;//圆环外圆半径
        innerRadius=outerRadius-RingWidth;//圆环内圆半径

        //画颜色渐变环
        shader = new SweepGradient(circleX, circleY, mCircleColors, null);
        // A SweepGradient is fixed to its center point, so the shader is rebuilt whenever the
        // center moves.
        paintCircleRing.setShader(shader);
    }

    /**
     * Draws the ring band, the mark, the mark stroke, the center disc and then the center image,
     * each layer covering the earlier ones. The mark position is recomputed from angle on each
     * frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //初始化画布环形
        Path path=new Path();
        RectF rectF1=new RectF(circleX-outerRadius, circleY-outerRadius, circleX+outerRadius, circleY+outerRadius);//圆环外圆矩
        RectF rectF2=new RectF(circleX-innerRadius, circleY-innerRadius, circleX+innerRadius, circleY+innerRadius);//圆环内圆矩
        // The outer and inner circles are traced in opposite directions, so under the default
        // winding fill the inner disc stays empty and only the band is painted.
        path.addArc(rectF1, 0f, 360f);
        path.arcTo(rectF2, 359f, -360f);
        path.close();

        canvas.drawPath(path, paintCircleRing);//绘制色环
        //mark点坐标
        setInitMarkToXY(angle);
        // The inner styles draw a small mark, a quarter of RingWidth in radius, inside the band;
        // MARK_RING_OUTER draws a mark of radius RingWidth that spills past both edges of the
        // band.
        float markRadius=0;
        if (colorPickerStyle== PickerStyle.MARK_RING_INNER||colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER){
            markRadius=RingWidth/4;//指示光点半径
        }else{
            markRadius=RingWidth;
        }
        // The paint color is overwritten here on every frame, so a color from setMarkBackground
        // shows only while markAutoColor is false.
        if (markAutoColor){
            paintSelecter.setColor(interpCircleColor(mCircleColors,angle));
        }

        // While the mark is held in MARK_RING_DOWN_OUTER, a radial glow of radius RingWidth -
        // RingWidth/2 replaces the plain mark; for example, RingWidth 61 gives 31.
        // isMarkPointRangeDown starts true, so the glow also shows until the first ACTION_UP.
        if (colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER&&isMarkPointRangeDown){
            Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            int color=0;
            if (markAutoColor){
                color=interpCircleColor(mCircleColors,angle);
            }else{
                color=colorMarkFill;
            }
            paint.setShader(new RadialGradient(markPointX,markPointY,RingWidth-RingWidth/2,
                    new int[]{color, ColorUnit.toColor(color,30)},null, Shader.TileMode.CLAMP));
            canvas.drawCircle(markPointX,markPointY,RingWidth-RingWidth/2,paint);
        }else {
            //填充色
            canvas.drawCircle(markPointX,markPointY,markRadius,paintSelecter);
        }

        //指示光点描边
        if (markStroke||colorPickerStyle!= PickerStyle.MARK_RING_OUTER){
            // The radius is reduced by half the stroke width, so the stroke sits inside the edge
            // of the fill. markStroke takes effect only in MARK_RING_OUTER; the other styles
            // always get a stroke.
            canvas.drawCircle(markPointX,markPointY,markRadius-markStrokeWidth/2,paintSelecterStroke);
        }
        //绘制中心按钮
        centerRadius=innerRadius/2;
        // When checked, the whole inner disc gets a radial fade from currentColor at the center to
        // fully transparent white at innerRadius, and a solid disc of centerRadius in currentColor
        // goes on top. When unchecked, only a gray disc is drawn.
        if (checked){
            try {
                Shader mShder = new RadialGradient(circleX, circleY, innerRadius, new int[]{currentColor, 0xffffff}, null, Shader.TileMode.CLAMP);
                centerPaint.setShader(mShder);
                centerPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(circleX,circleY,innerRadius,centerPaint);
                // Clearing the shader makes the solid disc use the plain currentColor.
                centerPaint.setShader(null);

                centerPaint.setColor(currentColor);
                canvas.drawCircle(circleX,circleY,centerRadius,centerPaint);
            }catch (Exception e){
            }
        }else {
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(Color.GRAY);
            canvas.drawCircle(circleX,circleY,centerRadius,centerPaint);
        }

        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setColor(0xffffffff);
        centerPaint.setStrokeWidth(3);

        //绘制中心image
        if (centerBitmap!=null){
            // The image fits a square centered on the ring, with half-side centerRadius/2; for
            // example, innerRadius 86 gives centerRadius 43 and a 42-px square.
            int rect1=(int) (centerRadius/2);
            if (tintArrayColor!=null&&tintArrayColor.length>1){
                // Each frame copies the current bitmap and paints the gradient over it with
                // SRC_IN, and the copy replaces centerBitmap. SRC_IN keeps only the alpha shape,
                // so repeated passes give the same picture. A one-color array takes the tint
                // branch instead.
                centerBitmap=getGradientBitmap(centerBitmap,tintArrayColor);//传入数组渐变
                canvas.drawBitmap(centerBitmap,null,new Rect((int)(circleX -rect1),(int)(circleY -rect1),(int)(circleX +rect1),(int)(circleY +rect1)),null);
            }else{
                // centerBitmapPaint, which carries the tint filter and centerImageAlpha, is used
                // only when isTint is set; otherwise the image is drawn as it is.
                canvas.drawBitmap(centerBitmap,null,new Rect((int)(circleX -rect1),(int)(circleY -rect1),(int)(circleX +rect1),(int)(circleY +rect1)),isTint?centerBitmapPaint:null);
            }
        }
    }

    /**
     * Asks the ancestors not to intercept once a touch lands on the ring or the mark, so a
     * scrolling parent cannot take over a drag on the ring; the event then goes on to the normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float evX = ev.getX();
        float evY = ev.getY();
        if (isPointRange(evX, evY) || isMarkPointRange(evX, evY)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * Always returns true, so the view consumes every gesture that reaches it, even one outside
     * the ring, and goes on getting its move and up events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isStop=false;
                // A press on the band away from the mark moves the mark to the touch point at
                // once; a press on the mark only arms dragging.
                if (isPointRange(x, y)) {//判断当前点是否在色盘环范围内
                    if (onRingColorPickerChangeListener!=null) onRingColorPickerChangeListener.onStartTrackingTouch(this);
                    isRingDown = true;    // 当前触摸点位于圆盘环内
                    if(!isMarkPointRange(x, y)) {//判断当前点是否在选择器范围外
                        isFromUser = true;
                        if (colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER){
                            isMarkPointRangeDown=true;
                        }
                        // Rounds the new angle and invalidates; currentColor follows on the next
                        // move or release.
                        setAngle(x, y);//改变环角度
                    }else {//触摸点在选择器内
                        isMarkPointRangeDown = true;
                        if (colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER)invalidate();
                    }
                }else if(isMarkPointRange(x, y)){//判断当前点是否在选择器范围内
                    // In MARK_RING_OUTER the mark reaches past the band, so a press on its outer
                    // part arrives here.
                    isMarkPointRangeDown = true;
                    if (colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER)invalidate();
                }

                // Only presses within innerRadius/2 start the long-press timer; lastX and lastY
                // anchor the 20-px slop test in ACTION_MOVE.
                if (isCenterButton(x,y)){//判断是否在中心按钮
                    // java.util.Timer runs the task on its own background thread, so it posts the
                    // long click to the UI thread, where a release or move that came first has
                    // already cleared isButtonClick. The task first fires after LONGPRESSTIME ms,
                    // then once a day until a move beyond 20 px, ACTION_UP or ACTION_CANCEL
                    // cancels it.
                    timer = new Timer();
                    timerTaskLongDown= new TimerTask() {
                        @Override
                        public void run() {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isButtonClick) return;
                                    isButtonClick=false;
                                    if (onLongClickListener != null){
                                        isLongClick= onLongClickListener.onLongClick(RingColorPicker.this);
                                    }
                                }
                            });
                        }
                    };
                    // Set before scheduling, so the posted task, which checks this flag, sees the
                    // press as still pending.
                    isButtonClick=true;
                    timer.schedule(timerTaskLongDown, LONGPRESSTIME, 1000 * 60 * 60 * 24);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isStop=false;
                if (isRingDown) {
                    // Dragging the held mark moves the angle to the finger. If the mark is not
                    // held, sliding onto it arms dragging from the next move on.
                    if (isMarkPointRangeDown) {
                        isFromUser = true;
                        setAngle(x, y);
                    }else if (isMarkPointRange(x, y)){
                        isMarkPointRangeDown = true;
                        if (colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER)invalidate();
                    }
                    // Recomputed on every move, even when the angle did not change.
                    currentColor=interpCircleColor(mCircleColors,angle);
                    invalidate();
                } else {
                    if (isMarkPointRangeDown) {
                        isFromUser = true;
                        setAngle(x, y);//改变环角度
                    }
                }


                // 解决长按事件和Move的冲突
                if (isButtonClick){
                    // While a center press is pending, a move within 20 px on both axes ends the
                    // event here with no change callback; a larger move cancels the long press and
                    // lets the callback run.
                    if (Math.abs(lastX - x) > 20 || Math.abs(lastY - y) > 20){
                        isButtonClick = false;
                        if (timerTaskLongDown != null){
                            timerTaskLongDown.cancel();
                        }
                        if (timer != null){
                            timer.cancel();
                        }
                    } else {
                        break;
                    }
                }

                // Fires only while checked, and at most once per 100 ms; with moves 40 ms apart,
                // roughly every third move notifies.
                if (isChecked() && onRingColorPickerChangeListener!=null && System.currentTimeMillis() - uitime > 100) {
                    uitime=System.currentTimeMillis();
                    onRingColorPickerChangeListener.onChangeListener(this, angle, isFromUser,isStop);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "MotionEvent.ACTION_UP: 1111");

                isStop=true;
                if (onRingColorPickerChangeListener!=null&&(isRingDown||isMarkPointRangeDown)){
                    onRingColorPickerChangeListener.onStopTrackingTouch(this);
                }
                // The color is settled from the final angle before the listeners run.
                currentColor=interpCircleColor(mCircleColors,angle);
                // A click needs the release inside the center button and no long click that
                // returned true; the press itself may have started anywhere.
                if (isCenterButton(x,y)&&!isLongClick&&onClickListener!=null){
                    onClickListener.onClick(this);
                }
                invalidate();
                if (timerTaskLongDown != null){
                    timerTaskLongDown.cancel();
                }
                if (timer != null){
                    timer.cancel();
                }
                // Drag state is cleared, so the next gesture must press on the ring or the mark
                // again to move the angle.
                isMarkPointRangeDown=false;
                isButtonClick = false;
                isLongClick=false;
                // Sent without the 100 ms throttle, so each release while checked reports the
                // final angle with end true.
                if (isChecked() && onRingColorPickerChangeListener != null) {
                    onRingColorPickerChangeListener.onChangeListener(this, angle, isFromUser,isStop);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.e("onTouchEvent","取消操作");
                // Cancel stops only the long press; isMarkPointRangeDown stays set until the next
                // ACTION_UP.
                if (timerTaskLongDown != null){
                    timerTaskLongDown.cancel();
                }
                if (timer != null){
                    timer.cancel();
                }
                isButtonClick = false;
                break;

        }
        return true;
    }

    /**
     * Per gesture: onStartTrackingTouch on a press inside the band, onChangeListener during moves
     * while checked, then onStopTrackingTouch on release, followed by one last onChangeListener
     * with end true.
     */
    public interface OnRingColorPickerChangeListener {//外部设置的监听接口
        void onStartTrackingTouch(RingColorPicker mColorPickerView);    // 按下

        void onChangeListener(RingColorPicker mColorPickerView, float angle, boolean isFromUser,boolean end);                    // 改变色环角度

        void onStopTrackingTouch(RingColorPicker mColorPickerView);     // 停止（松开）
    }

    public void setOnRingColorPickerChangeListener(OnRingColorPickerChangeListener onRingColorPickerChangeListener) {
        this.onRingColorPickerChangeListener = onRingColorPickerChangeListener;
    }

    private OnRingColorPickerChangeListener onRingColorPickerChangeListener;

    // 设置选中监听事件
    public interface OnCheckedChangeListener {
        /**
         * Called by setChecked on every call, even when the value does not change; the public
         * setChecked reports userInput as false.
         */
        void onCheckedChanged(RingColorPicker view, boolean isChecked, boolean userInput);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onPaintCheckedChangeListener) {
        this.onCheckedChangeListener = onPaintCheckedChangeListener;
    }


    private OnClickListener onClickListener;
    /**
     * Stored here instead of being passed to View, so the click fires only on an ACTION_UP inside
     * the center button, never on the rest of the view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener=l;
        // 去掉控件点击事件
    }

    private OnLongClickListener onLongClickListener;

    /**
     * Also kept here; the long click comes only from the timer that a center-button press starts,
     * and its return value decides whether the release also clicks.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        onLongClickListener = l;
        // 去掉控件长按事件
    }

    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Sets the angle without range checks and marks the change as not from the user. currentColor
     * is not updated here; it follows the new angle on the next touch move or release.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        isFromUser=false;
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Takes dp. The radii are derived again at once, through setColorPickerStyle with the current
     * style.
     */
    public void setRingWidth(int ringWidth) {
        RingWidth = dp2px(getContext(), ringWidth);
        setColorPickerStyle(colorPickerStyle);
    }

    public int getRingWidth() {
        return RingWidth;
    }

    /**
     * Sets the paint at once, but onDraw overwrites that paint's color while markAutoColor is
     * true.
     */
    public void setMarkBackground(int colorMarkFill) {
        this.colorMarkFill = colorMarkFill;
        paintSelecter.setColor(this.colorMarkFill);
        invalidate();
    }

    /**
     * Does nothing below API 26, where Color instances have no toArgb.
     */
    public void setMarkBackground(Color color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMarkBackground(color.toArgb());
        }
    }
    //设置指示园颜色
    public void setMarkBackground(String color) {
        // An unparsable string is logged and the fill stays unchanged.
        try {
            setMarkBackground(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("setSelecterBackground", e.getMessage());
        }
    }

    public int getMarkBackground() {
        return colorMarkFill;
    }

    public void setMarkStrokeColor(int colorMarkStroke) {
        this.colorMarkStroke = colorMarkStroke;
        paintSelecterStroke.setColor(this.colorMarkStroke);
        invalidate();
    }

    public void setMarkStrokeColor(Color color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMarkStrokeColor(color.toArgb());
        }
    }

    public void setMarkStrokeColor(String color) {
        // Parse errors are logged and the stroke color is kept.
        try {
            setMarkStrokeColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("setSelecterStroke", e.getMessage());
        }
    }

    public int getMarkStrokeColor() {
        return colorMarkStroke;
    }

    /**
     * Only MARK_RING_OUTER honors false; the other styles draw the stroke regardless.
     */
    public void setMarkStroke(boolean markStroke) {
        this.markStroke = markStroke;
        invalidate();
    }

    public boolean isMarkStroke() {
        return markStroke;
    }

    /**
     * Derives the same geometry as onMeasure from the width and height cached there, then redraws.
     * Called before the first measure, it works with zero sizes until onMeasure runs.
     */
    public void setColorPickerStyle(PickerStyle colorPickerStyle) {
        this.colorPickerStyle = colorPickerStyle;
        int paddingStart=getPaddingStart()==0? getPaddingLeft():getPaddingStart();
        int paddingEnd=getPaddingEnd()==0? getPaddingRight():getPaddingEnd();

        int x=paddingStart+CENTER_CIRCLE_WIDTH-1;
        int paddingRight=paddingEnd+CENTER_CIRCLE_WIDTH-1;
        int paddingTop=getPaddingTop()+CENTER_CIRCLE_WIDTH-1;
        int paddingBottom=getPaddingBottom()+CENTER_CIRCLE_WIDTH-1;
        //选择器外显示
        if (this.colorPickerStyle== PickerStyle.MARK_RING_OUTER||colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER){
            x+= RingWidth/2;
            paddingRight+= RingWidth/2;
            paddingTop+= RingWidth/2;
            paddingBottom+= RingWidth/2;
        }

        int min=width-x-paddingRight;
        int max=height-paddingTop-paddingBottom;
        if (min>max){
            min=max;
        }

        circleX=x +(width-x -paddingRight)/2;//圆环圆心坐标
        circleY=paddingTop +(height-paddingTop-paddingBottom)/2;//圆环圆心坐标
        outerRadius=min/2;//圆环外圆半径
        innerRadius=outerRadius-RingWidth;//圆环内圆半径

        //画颜色渐变环
        shader = new SweepGradient(circleX, circleY, mCircleColors, null);
        paintCircleRing.setShader(shader);

        invalidate();
    }

    public PickerStyle getColorPickerStyle() {
        return colorPickerStyle;
    }

    public void setMarkAutoColor(boolean markAutoColor) {
        this.markAutoColor = markAutoColor;
        invalidate();
    }

    public boolean isMarkAutoColor() {
        return markAutoColor;
    }

    /**
     * Clamps the value into 0 to 255.
     */
    public void setSpreadAlpha(int spreadAlpha) {
        if (spreadAlpha<0) spreadAlpha=0;
        if (spreadAlpha>255) spreadAlpha=255;
        this.spreadAlpha=spreadAlpha;
        invalidate();
    }

    /**
     * Clamps the fraction to 0 to 1 and maps it onto 0 to 255; the cast truncates, so 0.5 gives
     * 127.
     */
    public void setSpreadAlpha(float spreadAlpha) {
        if (spreadAlpha<0) spreadAlpha=0;
        if (spreadAlpha>1) spreadAlpha=1;
        setSpreadAlpha((int) (255*spreadAlpha));
    }

    public int getSpreadAlpha() {
        return spreadAlpha;
    }

    /**
     * Takes dp and stores pixels, so getMarkStrokeWidth returns pixels.
     */
    public void setMarkStrokeWidth(int markStrokeWidth) {
        this.markStrokeWidth = dp2px(getContext(), markStrokeWidth);
        paintSelecterStroke.setStrokeWidth(this.markStrokeWidth);
        invalidate();
    }

    public int getMarkStrokeWidth() {
        return markStrokeWidth;
    }

    public void setCenterImageBitmap(Bitmap centerBitmap) {
        this.centerBitmap = centerBitmap;
        invalidate();
    }
    /**
     * A BitmapDrawable hands over its own bitmap; any other drawable is rendered at its intrinsic
     * size.
     */
    public void setCenterImageDrawable(Drawable drawable) {
        setCenterImageBitmap(DrawableToBitmap(drawable));
    }
    /**
     * Unlike the constructor, no vector conversion is tried, so a resource that BitmapFactory
     * cannot decode yields null and removes the image.
     */
    public void setCenterImageResource(int id) {
        setCenterImageBitmap(BitmapFactory.decodeResource(getResources(), id));
    }
    /**
     * Does nothing below API 23; the icon's drawable must be a BitmapDrawable for the cast to
     * succeed.
     */
    public void setImageIcon(Icon icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCenterImageBitmap(((BitmapDrawable) icon.loadDrawable(getContext())).getBitmap());
        }
    }
    /**
     * Reads the image through the content resolver; on IOException the error is logged and the
     * current image is kept.
     */
    public void setCenterImageURI(Uri uri) {
        try {
            setCenterImageBitmap(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri));
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }
    public Bitmap getCenterImageBitmap() {
        return centerBitmap;
    }

    /**
     * Visible only when the image is drawn with centerBitmapPaint, that is, when isTint is set and
     * no gradient array is in use.
     */
    public void setCenterImageAlpha(int centerImageAlpha) {
        this.centerImageAlpha = centerImageAlpha;
        centerBitmapPaint.setAlpha(this.centerImageAlpha);
        invalidate();
    }

    public float getCenterImageAlpha() {
        return centerImageAlpha;
    }

    /**
     * Notifies the checked listener with userInput false, then redraws.
     */
    public void setChecked(boolean checked) {
        setChecked(checked,false);
        invalidate();
    }
    public boolean isChecked() {
        return checked;
    }

    /**
     * SRC_IN paints the tint only over the image's non-transparent pixels, keeping its shape;
     * setting a color also turns tinting on.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        centerBitmapPaint.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.SRC_IN));
        isTint=true;
        invalidate();
    }
    /**
     * A null color turns tinting off; below API 26 the call does nothing.
     */
    public void setTintColor(Color color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (color!=null){
                setTintColor(color.toArgb());
            }else{
                isTint=false;
                invalidate();
            }
        }
    }
    /**
     * An unparsable string turns tinting off rather than keeping the previous tint.
     */
    public void setTintColor(String color) {
        try {
            setTintColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("setTintColor", e.getMessage());
            isTint=false;
            invalidate();
        }
    }

    public int getTintColor() {
        return tintColor;
    }

    /**
     * With two or more colors, onDraw paints a diagonal gradient into the image, which takes
     * precedence over the tint; null or a single color leaves the tint path in use.
     */
    public void setTintArrayColor(int[] tintArrayColor) {
        this.tintArrayColor = tintArrayColor;
        invalidate();
    }

    public int[] getTintArrayColor() {
        return tintArrayColor;
    }

    /**
     * The ring runs blue, cyan, green, yellow, red, magenta clockwise from 3 o'clock, so hue falls
     * as the angle grows: angle is 330 - hue, wrapped into [0, 360). Example: red (hue 0) gives
     * 330, blue (hue 240) gives 90, hue 345 gives 345.
     */
    public void setCurrentColor(int color) {
        currentColor=color;
        float [] hsv= new float[3];//hsv
        ColorUnit.colorToHSV(currentColor,hsv);
        angle= 330f-hsv[0];
        if (angle < 0) angle += 360;
        isFromUser=false;
        invalidate();
    }
    /**
     * Ignored below API 26.
     */
    public void setCurrentColor(Color color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setCurrentColor(color.toArgb());
        }
    }

    public void setCurrentColor(String color) {
        try {
            setCurrentColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("setCurrentColor", e.getMessage());
        }
    }
    /**
     * Only the hue sets the angle. Saturation and value stay in currentColor and show in the
     * center, while the mark shows the ring's color at that angle.
     */
    public void setCurrentColor(float[] hsv){
        setCurrentColor(ColorUnit.HSVToColor(hsv));
    }

    public void setCurrentColor(float h, float s, float v){
        setCurrentColor(ColorUnit.HSVToColor(h,s,v));
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * 获取渲染的图片，
     *
     * @param drawableId 资源
     * @param tintColors 渲染的颜色 可以填纯色
     */
    public Bitmap getGradientBitmap(int drawableId, int[] tintColors) {
        // The decoded bitmap is copied as a mutable ARGB_8888 bitmap, because drawing into it
        // through a Canvas needs a mutable bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return addGradient(bitmap, tintColors);
    }
    /**
     * 获取渲染的图片，
     *
     * @param bitmap 资源
     * @param tintColors 渲染的颜色 可以填纯色
     */
    public Bitmap getGradientBitmap(Bitmap bitmap, int[] tintColors) {
        // Works on a copy, so the bitmap passed in is left untouched.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return addGradient(bitmap, tintColors);
    }
    /**
     * Must run before onMeasure or any setter, since those use the paints built here.
     */
    private void init() {
        //初始化画布环形
        paintCircleRing=new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircleRing.setAntiAlias(true);
        paintCircleRing.setStyle(Paint.Style.FILL);

        //初始化指示点颜色
        paintSelecter=new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSelecter.setColor(colorMarkFill);
        paintSelecter.setAntiAlias(true);
        paintSelecter.setStrokeWidth(10);
        //初始化指示点描边颜色
        paintSelecterStroke=new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSelecterStroke.setColor(colorMarkStroke);
        paintSelecterStroke.setStyle(Paint.Style.STROKE);
        paintSelecterStroke.setStrokeWidth(markStrokeWidth);

        //中心
        centerPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setAntiAlias(true);
        centerPaint.setStrokeWidth(5);

        //中心图像
        centerBitmapPaint=new Paint();
        centerBitmapPaint.setStyle(Paint.Style.STROKE);
        centerBitmapPaint.setAlpha(centerImageAlpha);
        // The tint filter is installed from the start with the default gray; isTint decides
        // whether this paint is used at all.
        centerBitmapPaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
    }

    /**
     * The cast truncates toward zero; for example, 20 dp at density 2.0 gives 40 px, and 3 dp at
     * density 1.5 gives 4 (4.5 truncated).
     */
    private static int dp2px(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    //将指示光点画到指定角度上
    private void setInitMarkToXY(float angle) {
        //circleX,circleY:圆心坐标
        markPointX = (float) (circleX + (outerRadius-RingWidth/2) * Math.sin(angle * Math.PI / 180));//起始指示光点x位置
        // Places the mark on the band's middle circle, radius outerRadius - RingWidth/2. x uses
        // the sine and y the negated cosine, so 0 degrees is at 12 o'clock and angles grow
        // clockwise; for example, 90 degrees puts it at (circleX + r, circleY).
        markPointY = (float) (circleY - (outerRadius-RingWidth/2) * Math.cos(angle * Math.PI / 180));//起始指示光点y位置
    }

    //判断当前点是否在选择器范围内
    private boolean isMarkPointRange(float x,float y){
        float distance=(float) (Math.sqrt(Math.pow(x-markPointX, 2)+Math.pow(y-markPointY, 2)));//半径
        // The hit radius is RingWidth/2 for the inner styles, twice the drawn RingWidth/4 mark,
        // and RingWidth for MARK_RING_OUTER, which matches its drawn size.
        return(colorPickerStyle== PickerStyle.MARK_RING_INNER||colorPickerStyle== PickerStyle.MARK_RING_DOWN_OUTER)?distance<=RingWidth/2:distance<=RingWidth;
    }

    //判断当前点是否在中心按钮
    private boolean isCenterButton(float x,float y){
        // Same circle as the drawn center disc, radius innerRadius/2, with the edge included.
        return (float) Math.sqrt(Math.pow(x - circleX, 2) + Math.pow(y - circleY, 2)) <= innerRadius/2;
    }

    //判断当前点是否在色盘环内
    private boolean isPointRange(float x,float y) {
        // Inclusive test of the band between innerRadius and outerRadius.
        float distance = (float) Math.sqrt(Math.pow(x - circleX, 2) + Math.pow(y - circleY, 2));
        return distance >= innerRadius
                && distance <= outerRadius;
    }

    /**
     * atan2 of (x - circleX, circleY - y) measures from 12 o'clock clockwise, because screen y
     * grows downward. For example, a point right of center gives 90, below gives 180, and left
     * gives -90, which adding 360 and taking % 360 turns into 270. The result is rounded to a
     * whole degree.
     */
    private void setAngle(float x, float y) {
        float degrees = (float) ((float) Math.toDegrees(
                Math.atan2(x - circleX, circleY - y)) + 360) % 360;
        angle = Math.round(degrees < 0 ? (float) (degrees + Math.PI * 2) : degrees);
        // Puts the mark on the outer rim, using cos and sin of the angle minus 90 degrees. onDraw
        // replaces this with the mid-band point from setInitMarkToXY, so only hit tests made
        // before the next draw use the rim point.
        markPointX = (float) (
                circleX + outerRadius * Math.cos(
                        Math.atan2(
                                x - circleX, circleY - y) - Math.PI / 2));
        markPointY = (float) (
                circleY + outerRadius * Math.sin(
                        Math.atan2(
                                x - circleX, circleY - y) - Math.PI / 2));
        invalidate();
    }

    /**
     * Notifies even when the value does not change, and does not redraw.
     */
    private void setChecked(boolean checked, boolean userInput) {
        this.checked = checked;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked, userInput);
        }
    }

    /**
     * 把色环上的角度映射成色彩值
     *
     * @param colors   分段颜色
     * @param mPercent 角度 0f-360f
     * @return 返回映射的色彩值
     */
    private int interpCircleColor(int[] colors, float mPercent) {
        // Seven stops give six 60-degree segments. The angle is shifted by 90 because the sweep
        // starts at 3 o'clock while angle starts at 12. For example, angle 150 gives offset 60 and
        // position 1.0, exactly cyan; angle 45 gives offset 315 and position 5.25, a quarter of
        // the way from magenta to blue. The single wrap needs mPercent in [-270, 450).
        int totalPosition = colors.length - 1;
        //色环起点相对角度偏移90度
        float offsetAngle = mPercent - 90f;
        if (offsetAngle < 0) offsetAngle += 360f;
//当前点所处的实际段数
        float mPosition = offsetAngle * totalPosition / 360f;
//色彩变量数组下表
        int mCurrentIndex = (int) mPosition;
        //前一个颜色值
        int mCurrentColor = colors[mCurrentIndex];
        //后一个颜色值
        int nextColor = colors[mCurrentIndex + 1];
        return interpColor(mCurrentColor, nextColor, mPosition - mCurrentIndex);
    }

    /**
     * 变换算法 获取当前点位于起始颜色和结束颜色之间的颜色
     *
     * @param mPosition 当前位置
     * @return 当前色彩
     */
    private int interpColor(int start, int end, float mPosition) {
        // Blends each ARGB channel separately along a straight line; mPosition 0 gives start and 1
        // gives end.
        return Color.argb(
                ave(Color.alpha(start), Color.alpha(end), mPosition),
                ave(Color.red(start), Color.red(end), mPosition),
                ave(Color.green(start), Color.green(end), mPosition),
                ave(Color.blue(start), Color.blue(end), mPosition)
        );
    }

    /**
     * 线性计算数值，从S到E，运算时间t
     */
    private int ave(int s, int e, float n) {
        // Rounds the step, not the sum; for example, s 0, e 255 and n 0.25 give 64, from 63.75
        // rounded.
        return s + Math.round(n * (e - s));
    }

    /**
     * drawable 转化为 bitmap
     *
     * @param drawable 图片资源
     * @return bitmap
     */
    private Bitmap DrawableToBitmap(Drawable drawable) {
        // A failed cast is caught and leaves bitmapDrawable null, which sends any other drawable
        // down the rendering path below.
        BitmapDrawable bitmapDrawable = null;
        try {
            bitmapDrawable = (BitmapDrawable) drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // An opaque drawable gets RGB_565, which has no alpha; anything else keeps ARGB_8888 so
        // that transparency is kept.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds decide where draw paints; they are set to fill the new bitmap exactly.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取矢量图位图
     *
     * @param drawableId int 资源id
     * @return bitmap
     */
    private Bitmap VectorDrawableToBitmap(int drawableId) {
        // Loads through ContextCompat so vector resources inflate; mutate gives this drawable its
        // own state, so changes to it do not reach other users of the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), drawableId));
        drawable = drawable.mutate();
        return DrawableToBitmap(drawable);
    }
    /**
     * 给bitmap加渐变色
     *
     * @param bitmap 图片
     * @param colors 颜色数组
     */
    private Bitmap addGradient(Bitmap bitmap, int[] colors) {
        // LinearGradient needs at least two colors, so null or empty input falls back to a fixed
        // pair of colors and a single color is doubled.
        if (colors == null) {
            colors = new int[]{Color.parseColor("#ff9900"), Color.parseColor("#ff9900")};
        } else if (colors.length == 0) {
            colors = new int[]{Color.parseColor("#ff9900"), Color.parseColor("#ff9900")};
        } else if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The gradient runs diagonally from the top-left corner to the bottom-right corner.
        Shader shader = new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // SRC_IN keeps the bitmap's alpha and replaces its color with the gradient. It draws into
        // the passed bitmap in place, which therefore must be mutable.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }
}
