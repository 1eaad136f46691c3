/*
 * Draws a row of white bars mirrored about the view's horizontal center line, as a level meter.
 * setStrength turns an input level into a base height plus a random rise-and-fall profile from
 * getData, writes one target per bar into strengthArr and marks those bars shown. While isStop is
 * false, onDraw moves each bar 2 px per frame and schedules the next frame 500 ms later;
 * isStop(true) collapses every bar and ends the loop. mRectHeight is 0 until onSizeChanged runs,
 * so a setStrength call before layout stores only 0 targets.
 */
package com.qh.light.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qh.light.R;
import com.qh.light.bean.AfBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAFViewW extends View {

    private int mRectHeight;//每个矩形的高度 = 总高度 / 2
    private int mRectCount;//几个矩形
    private Paint mRectPaint;
    private int mSpeed;
    private int mRectWidth;//每个矩形的宽度
    private boolean isStop = true;//是否停止动画
    private int topColor, downColor;
    private int offset;//矩形间的间距
    private int Strength = 0;//分贝等级
    private double db = 0;//分贝锚点
    /**
     * Holds the last profile returned by getData; every value lies in [0, 1).
     */
    private List<Double> anInts = new ArrayList<>();
    /**
     * One entry per bar, created in setPaint; onDraw indexes it from 0 to mRectCount - 1, so its
     * size must stay at least mRectCount.
     */
    private List<AfBean> strengthArr;

    int[] colors = {
            Color.rgb(150, 0, 255),
            Color.rgb(255, 0, 255),
            Color.rgb(255, 255, 0),
            Color.rgb(0, 255, 0),
            Color.rgb(255, 0, 255)
    };


    public MyAFViewW(Context context) {
        super(context);
        setPaint(context, null);
    }

    public MyAFViewW(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaint(context, attrs);
    }

    public MyAFViewW(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaint(context, attrs);
    }

    /**
     * Every constructor calls this; the context-only constructor passes null attrs, so the defaults
     * apply. The numeric indexes are positions in the mafview styleable.
     */
    public void setPaint(Context context, AttributeSet attrs) {
        int markerColorDefault = ContextCompat.getColor(context, R.color.colorPrimary);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mafview);
        mRectPaint = new Paint();
        mRectPaint.setColor(a.getColor(2, markerColorDefault));
        topColor = a.getColor(5, markerColorDefault);
        downColor = a.getColor(0, markerColorDefault);
        mRectCount = a.getInt(3, 10);
        mSpeed = a.getInt(1, 100);
        offset = a.getInt(4, 2);
        a.recycle();
        strengthArr = new ArrayList<>();
        // mRectHeight is still 0 while a constructor runs, so every starting strength is 0; the
        // random factor only matters once it is clamped into [0.9, 1).
        for (int i = 0; i < mRectCount; i++) {
            double random = Math.random();
            if (random < 0.9)
                random = 0.9;
            strengthArr.add(new AfBean(false, mRectHeight * random));
        }
    }

    /**
     * Passing false lets onDraw keep scheduling frames; passing true makes the next draw collapse
     * every bar and stop rescheduling.
     */
    public void isStop(boolean stop) {
        isStop = stop;
        this.invalidate();
    }

    /**
     * A higher level gives a smaller db and so taller bars. For example, mRectHeight 100 and level
     * 7 give Strength 7 and db 40. A profile value of 0.5 then sets a top edge of 40 + 60 × 0.5 =
     * 70, which draws a bar from 70 to 130. Levels of 2 or below, negatives included, land in the
     * last branch.
     */
    public void setStrength(int strength) {
        if (strength >= 10) {
            Strength = 10;
            db = mRectHeight * 0.1;
        } else if (strength < 10 && strength >= 9) {
            Strength = 9;
            db = mRectHeight * 0.2;
        } else if (strength < 9 && strength >= 8) {
            Strength = 8;
            db = mRectHeight * 0.3;
        } else if (strength < 8 && strength >= 7) {
            Strength = 7;
            db = mRectHeight * 0.4;
        } else if (strength < 7 && strength >= 6) {
            Strength = 7;
            db = mRectHeight * 0.5;
        } else if (strength < 6 && strength >= 5) {
            Strength = 6;
            db = mRectHeight * 0.6;
        } else if (strength < 5 && strength >= 4) {
            Strength = 5;
            db = mRectHeight * 0.7;
        } else if (strength < 4 && strength >= 3) {
            Strength = 5;
            db = mRectHeight * 0.8;
        } else if (strength < 3 && strength >= 2) {
            Strength = 4;
            db = mRectHeight * 0.9;
        } else if (strength <= 2) {
            Strength = 3;
            db = mRectHeight * 0.95;
        }
        // Strength is the number of peaks to generate, not a height.
        anInts = getData(Strength);
        // getData returns 6 to 18 values per group, usually more than there are bars. The loop
        // stops at the last bar, so only the first mRectCount values land.
        for (int i = 0; i < anInts.size() && i < strengthArr.size(); i++) {
            try {
                // The target is a top-edge y between db and mRectHeight; the smaller it is, the
                // taller the bar.
                strengthArr.get(i).strength = db + (mRectHeight - db) * anInts.get(i);
                strengthArr.get(i).isShow = true;
            } catch (Exception e) {

            }
        }
        this.invalidate();
    }


    /**
     * Builds size peaks one after another. Each peak is 3 to 9 random values sorted ascending,
     * followed by the same values descending, so it adds 6 to 18 values that rise and then fall. A
     * size of 0 returns an empty list, and setStrength then changes no bar.
     */
    public List<Double> getData(int size) {
        List<Double> array = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            // (int)(random × 10) is 0 to 9; any value up to 3 becomes 3, so each peak has 3 to 9
            // distinct draws.
            int size_1 = (int) (Math.random() * 10);
            if (size_1 <= 3) {
                size_1 = 3;
            }
            double[] array_1 = new double[size_1];
            for (int i = 0; i < array_1.length; i++) {
                array_1[i] = Math.random();
            }
            Arrays.sort(array_1);
            for (int i = 0; i < size_1; i++) {
                array.add(array_1[i]);
            }

            for (int i = size_1 - 1; i >= 0; i--) {
                array.add(array_1[i]);
            }
        }

        return array;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        // Example: width 300, 10 bars and offset 2 give mRectHeight half the height and mRectWidth
        // 30. A bar count of 0 divides by zero here.
        mRectHeight = height / 2;
        mRectWidth = width / mRectCount;
        // onDraw replaces this shader with an all-white one on every frame.
        LinearGradient linearGradient = new LinearGradient(0, 0, mRectWidth, mRectHeight, topColor, downColor, Shader.TileMode.MIRROR);
        mRectPaint.setShader(linearGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        colors = new int[]{
                Color.rgb(150, 0, 255),
                Color.rgb(255, 0, 255),
                Color.rgb(255, 255, 0),
                Color.rgb(0, 255, 0),
                Color.rgb(255, 0, 255)
        };
        for (int i = 0; i < mRectCount; i++) {
            float top;
            float bottom;
            if (!isStop) {
                // Both edges start at the center line, so a bar that is not shown yet draws from
                // mRectHeight - 1 to mRectHeight + 1, about 2 px tall.
                bottom = mRectHeight - 1;
                top = bottom;
                if (strengthArr.get(i).isShow) {
                    // Strength steps 2 px per frame toward mRectHeight, so bars shrink toward the
                    // center line and then hold 2 px from it.
                    if (strengthArr.get(i).strength >= mRectHeight) {
                        strengthArr.get(i).strength -= 2;
                        bottom = (float) strengthArr.get(i).strength;
                        top = bottom;
                    } else if (strengthArr.get(i).strength >= mRectHeight - 2) {
                        bottom = mRectHeight - 2;
                        top = bottom;
                    } else {
                        strengthArr.get(i).strength += 2;
                        bottom = (float) strengthArr.get(i).strength;
                        top = bottom;
                    }
                }
            } else {
                // A stopped bar becomes a zero-height rectangle at y 1, so nothing visible is
                // drawn. Its strength is reset to mRectHeight - 2, so after a restart the bar
                // holds 2 px from the center until setStrength runs again.
                bottom = 1;
                top = bottom;
                strengthArr.get(i).strength = mRectHeight - 2;
            }
            // Both fields become white on every frame. This replaces the attribute colors for
            // every later draw and for any later onSizeChanged.
            topColor = downColor = Color.rgb(255, 255, 255);
            LinearGradient linearGradient = new LinearGradient(0, 0, mRectWidth, mRectHeight, topColor, downColor, Shader.TileMode.MIRROR);
            mRectPaint.setShader(linearGradient);
            // top2 mirrors top about the center line: mRectHeight 100 and top 70 give 130.
            float top2 = isStop ? 1 : (mRectHeight) + (mRectHeight - top);
            // bottom2 is the left edge. Starting offset pixels into each slot leaves the gap: with
            // width 30 and offset 2, bar 1 spans x 32 to 60.
            float bottom2 = mRectWidth * i + offset;
            float right = mRectWidth * (i + 1);
            canvas.drawRect(bottom2, top, right, top2, mRectPaint);
        }
        // Only a running view schedules the next frame; once isStop is true the loop ends after
        // this draw.
        if (!isStop)
            this.postInvalidateDelayed(500);
    }
}
