/*
 * A seek bar that reports the color under its thumb. Its progress drawable is turned into a bitmap
 * once, at construction. On each progress change the thumb's x is scaled onto that bitmap's width
 * and stored in mRockPosition. getRGB then samples the pixel there, and the registered
 * OnSeekBarAndtextChangeListener receives it together with the progress. Start and stop tracking
 * events go to the same listener.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.qh.light.R;

public class MySeekBar extends AppCompatSeekBar implements View.OnTouchListener {


    private Rect mProgressTextRect = new Rect();
    private Paint mPaint;
    /**
     * init uses half of this as padding on each side, which insets the track by 30 dp at each end.
     */
    private int mThumbWidth = dp2px(60);
    private Point mRockPosition;

    private OnSeekBarAndtextChangeListener onSeekBarAndtextChangeListener;
    private SongTimeCallBack songTimeCallBack;
    Bitmap bgBitmap = null;
    private Drawable drawable;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#99000000"));
        mPaint.setTextSize(sp2px(6));
        mRockPosition = new Point();
        // This is read only once, so a progress drawable set later is never sampled. If it is
        // null, no color callbacks are sent.
        bgBitmap = getBitmapFromDrawable(getProgressDrawable());
        setPadding(mThumbWidth / 2, 0, mThumbWidth / 2, 0);
        mRockPosition.set(10, 10);
        // This installs the platform listener. A later call to the inherited setter with a plain
        // OnSeekBarChangeListener replaces it and ends both the color and the tracking callbacks.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (bgBitmap != null) {
                    int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                    // Example: a 500 px track, a 1000 px wide bitmap and a thumb center minus
                    // offset of 250 give x 500. y is always the bitmap's middle row.
                    int thumbX = seekBar.getThumb().getBounds().centerX() - seekBar.getThumbOffset();
                    // Before layout the track width is 0, so the unscaled thumb x is used to avoid
                    // dividing by zero.
                    int x = trackWidth > 0 ? thumbX * bgBitmap.getWidth() / trackWidth : thumbX;
                    mRockPosition.set(x, bgBitmap.getHeight() / 2);
                }
                if (bgBitmap != null && onSeekBarAndtextChangeListener != null) {
                    onSeekBarAndtextChangeListener.onProgressChanged(seekBar, progress, fromUser, getRGB());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekBarAndtextChangeListener != null) {
                    onSeekBarAndtextChangeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarAndtextChangeListener != null) {
                    onSeekBarAndtextChangeListener.onStopTrackingTouch(seekBar);
                }
            }


        });
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is returned, so sampling reads it at its own size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            // Any other drawable is rendered into a new bitmap. The bitmap takes the drawable's
            // intrinsic width and the height of the toning_article_icn1 mipmap resource, which
            // decodeResource writes into options.outHeight.
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeResource(getResources(), R.mipmap.toning_article_icn1, options);
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), options.outHeight, Bitmap.Config.ARGB_8888);
            Log.e(" = = = ", "getBitmapFromDrawable: " + drawable.getIntrinsicWidth());

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * bgBitmap must be non-null; the progress listener checks this before calling. Near the right
     * end x is pulled back to width - 10. For example, with a bitmap 1000 wide and a thumb 60
     * wide, x 935 gives 935 + 70 ≥ 1000, so x becomes 990. The pixel is split into channels and
     * rebuilt, so the same ARGB value is returned.
     */
    public int getRGB() {


        Log.e(" = ==  ", "x: " + mRockPosition.x);
        Log.e(" = ==  ", "y: " + mRockPosition.y);
        Log.e(" = ==  ", "getWidth: " + (mRockPosition.x + getThumb().getBounds().width()));
        Log.e(" = ==  ", "getWidth:111 " + (bgBitmap.getWidth()));

        if (mRockPosition.x + getThumb().getBounds().width() + 10 >= bgBitmap.getWidth()) {
            mRockPosition.set(bgBitmap.getWidth() - 10, mRockPosition.y);
            Log.e(" = ==  ", "x: = = = =  " + (bgBitmap.getWidth() - 1));
        }
        int color = bgBitmap.getPixel(mRockPosition.x, mRockPosition.y);

        //根据Color提取对应的RGB值
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int A = Color.alpha(color);
        Log.e(" = ==  ", "r : " + r);
        Log.e(" = ==  ", "g: " + g);
        Log.e(" = ==  ", "b: " + b);
        return Color.argb(A, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    public interface OnSeekBarAndtextChangeListener {
        void onProgressChanged(SeekBar rockSeekBar, int progress, boolean fromUser, int color);

        void onProgress(SeekBar rockSeekBar, int progress, float pr);

        void onStartTrackingTouch(SeekBar rockSeekBar);

        void onStopTrackingTouch(SeekBar rockSeekBar);
    }

    /**
     * An overload taking the custom interface; the internal listener forwards to whatever is
     * stored here, and null stops all forwarding.
     */
    public void setOnSeekBarChangeListener(OnSeekBarAndtextChangeListener onSeekBarAndtextChangeListener) {
        this.onSeekBarAndtextChangeListener = onSeekBarAndtextChangeListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e(" = = =  ", "onTouch: " + event.getX());
        return false;
    }

    public interface SongTimeCallBack {
        String getSongTime(int progress);

        String getDrawText();
    }


    /**
     * The cast truncates: 60 dp at density 2.75 gives 165 px.
     */
    public int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, getResources().getDisplayMetrics());
    }

    public void setSongTimeCallBack(SongTimeCallBack songTimeCallBack) {
        this.songTimeCallBack = songTimeCallBack;
    }


}
