/*
 * Shows one image from a fixed list of resources, chosen by setPosition and drawn centred in the
 * view. While bg1 is null, the image is decoded from resources on each draw. When bg1 is set, it
 * is drawn at the top-left instead. onMeasure stores the measured size that the centring uses.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.qh.light.R;

public class MicAnimaView extends View {
    private Paint mPaint;
    private Context context;
    private Resources mResources;
    private Bitmap cBitmap, bg1, bg2;
    private int mwidth, mheight;
    private Matrix matrix;
    /**
     * Indices 4 and 5 refer to the same resource, so valid positions are 0 to 5.
     */
    int RES_IDS[] = {R.mipmap.rhythm_0, R.mipmap.rhythm_1, R.mipmap.rhythm_2, R.mipmap.rhythm_3, R.mipmap.rhythm_4, R.mipmap.rhythm_4};
    private int position;

    public MicAnimaView(Context context) {
        super(context);
        this.context = context;
        init();


    }

    public MicAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();


    }

    public MicAnimaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();


    }

    private void init() {

    }


    /**
     * Scales both sides by mwidth, so the result is a square mwidth by mwidth. The matrix is kept
     * for getBitmap, which needs this call to have run first.
     */
    private Bitmap initBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) mwidth / width;
        float scaleHeight = (float) mwidth / height;
        matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private Bitmap getBitmap(Bitmap bitmap) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void setPosition(int position) {
        Log.e(" = = =  ", "getDrawable: " + position);
        this.position = position;
        invalidate();
    }

    /**
     * A position outside 0 to 5 makes this array access throw during drawing.
     */
    public int getDrawable() {
        return RES_IDS[position];
    }

    @Override
    public void draw(Canvas canvas) {
        if (bg1 != null) {
            canvas.drawBitmap(bg1, 0, 0, null);
        } else {
            cBitmap = BitmapFactory.decodeResource(this.getResources(), getDrawable());
            if (cBitmap != null) {
                // Centres the image: in a 200 px wide view an 80 px image starts at x = 100 - 40 =
                // 60.
                canvas.drawBitmap(cBitmap, (mwidth / 2) - (cBitmap.getWidth() / 2), (mheight / 2) - (cBitmap.getHeight() / 2), null);
            }

        }
        // Called after the bitmap is painted, so anything super.draw paints, such as a background,
        // lands on top of it.
        super.draw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mwidth = this.getMeasuredWidth();
        mheight = this.getMeasuredHeight();
    }
}
