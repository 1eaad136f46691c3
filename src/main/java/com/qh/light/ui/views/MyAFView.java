/*
 * Draws a row of vertical bars that pulse around the view's horizontal centre line like an audio
 * spectrum. setPaint reads the styled colours and counts, and onSizeChanged derives the bar size
 * from the view. setStrength turns a loudness value into new bar heights. onDraw moves every bar
 * two pixels per frame and redraws every 500 ms until isStop(true) flattens the bars. strengthArr
 * is shared between setStrength and onDraw and holds one entry per bar.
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

/**
 * @说明:定制的音频频谱。
 */
public class MyAFView extends View
{

    private int mRectWidth;
    private int mRectHeight;
    private int mRectCount;
    private int mSpeed;
    private Paint mRectPaint;
    private int topColor;
    private int downColor;
    private int offset;
    /**
     * One AfBean per bar: strength is the current top edge in pixels, and isShow marks bars that
     * setStrength has given a height.
     */
    private List<AfBean> strengthArr;
    private boolean isStop=true;
    private int strengthLevel = 0;
    /**
     * Lowest top edge for the current level, in pixels; a larger strength gives a smaller value
     * and so taller bars.
     */
    private double db =0.0;
    private List<Double> dataList = new ArrayList<Double>();

    public MyAFView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setPaint(context, attrs);
    }

    public MyAFView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setPaint(context, attrs);
    }

    public MyAFView(Context context)
    {
        super(context);
        setPaint(context, null);
    }



    public void setPaint(Context context, AttributeSet attrs)
    {
        TypedArray typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.mafview);
        mRectPaint = new Paint();
        mRectPaint.setColor(typeArray.getColor(
                2,
                ContextCompat.getColor(context, R.color.colorPrimary)));
        topColor = typeArray.getColor(
                5,
                ContextCompat.getColor(context, R.color.colorPrimary));
        downColor = typeArray.getColor(
                0,
                ContextCompat.getColor(context, R.color.colorPrimary));
        mRectCount = typeArray.getInt(
                3, 10);
        mSpeed = typeArray.getInt(1, 100);
        offset = typeArray.getInt(4, 2);
        typeArray.recycle();
        strengthArr=new ArrayList();
        // mRectHeight is still 0 here, so each initial strength is 0 whatever v is; v is held in
        // [0.9, 1).
        for(int i=0;i<mRectCount;i++){
            double v = Math.random();
            if(v<0.9){
                v=0.9;
            }
            strengthArr.add(new AfBean(false,mRectHeight*v));
        }


    }

    public void isStop(boolean isStop){
        this.isStop=isStop;
        invalidate();
    }

    /**
     * Example: with mRectHeight 100 and strength 8, the level is 8 and db is 30, so each bar gets
     * a top edge from 30 up to just under 100. A strength of 6 lands on level 7 and a strength of
     * 4 on level 5, sharing levels with their neighbours.
     */
    public void setStrength(int strength){
        if(strength>=10){
            strengthLevel=10;
            db=mRectHeight*0.1;
        }else if(strength<10&&strength>=9){
            strengthLevel=9;
            db=mRectHeight*0.2;
        }else if(strength<9&&strength>=8){
            strengthLevel=8;
            db=mRectHeight*0.3;
        }else if(strength<8&&strength>=7){
            strengthLevel=7;
            db=mRectHeight*0.4;
        }else if(strength<7&&strength>=6){
            strengthLevel=7;
            db=mRectHeight*0.5;
        }else if(strength<6&&strength>=5){
            strengthLevel=6;
            db=mRectHeight*0.6;
        }else if(strength<5&&strength>=4){
            strengthLevel=5;
            db=mRectHeight*0.7;
        }else if(strength<4&&strength>=3){
            strengthLevel=5;
            db=mRectHeight*0.8;
        }else if(strength<3&&strength>=2){
            strengthLevel=4;
            db=mRectHeight*0.9;
        }else if(strength<=2){
            strengthLevel=3;
            db=mRectHeight*0.95;
        }
        dataList=getData(strengthLevel);
        for(int i=0;i<dataList.size();i++){
            try {
                // The list usually holds more values than there are bars. Indexes past the bar
                // count throw and are caught, so those values are dropped, while bars past the
                // list's end keep their old height.
                strengthArr.get(i).strength=db+((mRectHeight-db)*dataList.get(i));
                strengthArr.get(i).isShow=true;
            }catch (Exception e){

            }
        }
        invalidate();
    }

    /**
     * Builds strength groups, each a run of num random values in [0, 1), first sorted rising and
     * then repeated falling, so consecutive bars form peaks. num is 3 to 9, giving 6 to 18 values
     * per group.
     */
    public List<Double> getData(int strength) {
        List<Double> list = new ArrayList();
        for (int i = 0; i < strength; i++) {
            int num = (int) (Math.random() * 10);
            if (num <= 3) {
                num = 3;
            }
            double[] array = new double[num];
            for (int j = 0; j < num; j++) {
                array[j] = Math.random();
            }
            Arrays.sort(array);
            for (int j = 0; j < num; j++) {
                list.add(array[j]);
            }
            for (int j = num - 1; j >= 0; j--) {
                list.add(array[j]);
            }
        }
        return list;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        // Bars use half the view height; onDraw mirrors each bar about this line, so together they
        // can fill the full height.
        mRectHeight = height>>1;
        // For a 1000 px width, 10 bars and offset 2, each bar slot is 102 px.
        mRectWidth = width / mRectCount+ offset;
        LinearGradient gradientR=new LinearGradient(0,
                0,
                mRectWidth,
                mRectHeight,
                topColor,
                downColor,
                Shader.TileMode.MIRROR);
        mRectPaint.setShader(gradientR);
    }

    int[] colors ={Color.rgb(150,0,255),Color.rgb(255,0,255),Color.rgb(255,255,0),Color.rgb(0,255,0),Color.rgb(255,0,255)};
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The palette is reset every frame, so the colour ramp always restarts from the first bar.
        colors = new int[]{Color.rgb(150, 0, 255), Color.rgb(255, 0, 255), Color.rgb(255, 255, 0), Color.rgb(0, 255, 0), Color.rgb(255, 0, 255)};
        float rectTop;
        for(int i=0;i<mRectCount;i++){
            rectTop=mRectHeight-1;
            // When stopped, both top and bottom are 1, so the bar has no height.
            if(isStop){
                strengthArr.get(i).strength=mRectHeight-2;
                rectTop=1;
            }else if(strengthArr.get(i).isShow){
                // Each frame moves a running bar's top edge 2 px toward mRectHeight, so without
                // new setStrength calls the bar shrinks to a thin band at the centre line.
                if (strengthArr.get(i).strength>=mRectHeight){
                    strengthArr.get(i).strength=strengthArr.get(i).strength-2;
                    rectTop=(float)strengthArr.get(i).strength;
                }else if(strengthArr.get(i).strength>=mRectHeight){
                    rectTop=mRectHeight-2;
                }else {
                    strengthArr.get(i).strength=strengthArr.get(i).strength+2;
                    rectTop=(float)strengthArr.get(i).strength;
                }
            }
            // Colour ramp by bar index: bars 0 to 19 add 5 to red from 150 (bar 0 is red 155, bar
            // 1 is 160), and bars 20 to 39 shift from magenta by 12 more green and 12 less blue
            // each. Bars 40 to 49 take 25 off yellow's red, bars 50 to 79 trade 10 of green for
            // red, and later bars keep the last colour.
            if (i >= 0 &&i< 20) {
                int recR = Color.red(colors[0]);
                int recG = Color.green(colors[0]);
                int recB = Color.blue(colors[0]);
                colors[0] = Color.rgb(recR + 5, 0, 255);
                topColor = colors[0];
                downColor = colors[0];
            } else if ( i>= 20&&i< 40) {
                colors[1] = Color.rgb(Color.red(colors[1]), Color.green(colors[1]) + 12, Color.blue(colors[1]) - 12);
                topColor = colors[1];
                downColor = colors[1];
            } else if (i >= 40&&i< 50) {
                colors[2] = Color.rgb(Color.red(colors[2]) - 25, Color.green(colors[2]), Color.blue(colors[2]));
                topColor = colors[2];
                downColor = colors[2];
            } else if (i >= 50 &&i<80) {
                colors[3] = Color.rgb(Color.red(colors[3]) + 10, Color.green(colors[3]) - 10, Color.blue(colors[3]));
                topColor = colors[3];
                downColor = colors[3];
            }
            LinearGradient gradientR=new LinearGradient(0,
                    0,
                    mRectWidth,
                    mRectHeight,
                    topColor,
                    downColor,
                    Shader.TileMode.MIRROR);
            mRectPaint.setShader(gradientR);
            // Each bar spans from rectTop down to its mirror below the centre: with mRectHeight
            // 100 and rectTop 40 it covers y 40 to 160. The left edge is moved right by offset to
            // leave a gap between bars.
            canvas.drawRect(i * mRectWidth + offset,rectTop,(i + 1) * mRectWidth, isStop?1:mRectHeight+(mRectHeight-rectTop), mRectPaint);
        }


        if(!isStop) {
            // Schedules the next frame 500 ms later only while running; after isStop(true) the
            // loop ends with the frame that draws the flat bars.
            this.postInvalidateDelayed(500);
        }
    }

   }
