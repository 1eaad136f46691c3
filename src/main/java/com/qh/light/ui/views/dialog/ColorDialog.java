/*
 * Lets the user choose an RGB color and a brightness percentage, then hands them back through
 * ColorClickListener. The constructor inflates the layout and calls init, which seeds the widgets
 * from an optional TimeData and wires the listeners. The color picker view and the three RGB
 * sliders sit in two panels, shown one at a time and swapped by lin_rgb and img_rgb. Both write
 * the shared cacheColor, so whichever input changed last decides the result. The brightness slider
 * is only read on confirm; cancel just dismisses.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.ColorPickView;

/**
 * @ClassName ColorDialog
 */
public class ColorDialog extends Dialog {
    private TextView btn_confirm, btn_cancle;
    private TextView tv_title;
    private ImageView img_rgb, img_color;
    private LinearLayout lin_rgb;
    private RelativeLayout re_rgb_pro, re_colopickview;
    private TextView tv_r, tv_g, tv_b;
    //显示 R G B 数值的TExtview
    public TextView tv_setr_num, tv_setg_num, tv_setb_num;
    //亮度显示数值
    public TextView tv2;
    /**
     * 设置RGB的三个滚动条
     */
    public SeekBar seekbar_speed_r, seekbar_speed_g, seekbar_speed_b;
    //亮度滚动条
    public SeekBar seekbar1;
    private String title;
    private String msg;
    private Context context;
    private ColorPickView colopickview;
    private ColorClickListener listener;
    /**
     * Color written back on confirm. It is replaced by the picker callback, by setRGBtv, and at
     * init by the stored TimeData values. Only its red, green and blue parts are read, so its
     * alpha is never saved.
     */
    private int cacheColor;
    private String cancel, ok;
    /**
     * Caller-owned object: init reads its adjust fields to preset the widgets and confirm writes
     * into the same instance.
     */
    private TimeData mTimeData;

    public ColorDialog(Context context, TimeData mTimeData, String title, String msg, String cancel, String ok,
                       ColorClickListener listener
    ) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_color, null);
        setContentView(view);
        // Back key and outside touches do not close the dialog, so within this class only the
        // cancel and confirm handlers dismiss it.
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        // init reads title and mTimeData, so these assignments must come before the call.
        this.mTimeData = mTimeData;
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        this.cancel = cancel;
        this.ok = ok;
        init(view);

    }

    protected void init(View view) {
        btn_confirm = view.findViewById(R.id.tv_ensure);
        btn_cancle = view.findViewById(R.id.tv_cancel);
        tv_title = view.findViewById(R.id.tv_message);
        lin_rgb = findViewById(R.id.lin_rgb);
        re_rgb_pro = findViewById(R.id.re_rgb_pro);
        colopickview = findViewById(R.id.colopickview);
        re_colopickview = findViewById(R.id.re_colopickview);
        // The starting color is whatever the picker view reports; it is replaced below when
        // TimeData is given.
        cacheColor = colopickview.getColor();
        img_rgb = findViewById(R.id.img_rgb);
        img_color = findViewById(R.id.img_color);
        tv_r = findViewById(R.id.tv_r);
        tv_g = findViewById(R.id.tv_g);
        tv_b = findViewById(R.id.tv_b);
        tv2 = findViewById(R.id.tv2);
        tv_setr_num = findViewById(R.id.tv_setr_num);
        tv_setg_num = findViewById(R.id.tv_setg_num);
        tv_setb_num = findViewById(R.id.tv_setb_num);
        seekbar_speed_r = findViewById(R.id.seekbar_speed_r);
        seekbar_speed_g = findViewById(R.id.seekbar_speed_g);
        seekbar_speed_b = findViewById(R.id.seekbar_speed_b);
        seekbar1 = findViewById(R.id.seekbar1);

        // These labels show the picker's starting color. The preset below moves the sliders from
        // code, so fromUser is false and setRGBtv never runs, which leaves these labels unchanged
        // by TimeData.
        tv_setr_num.setText(Color.red(cacheColor) + "");
        tv_setg_num.setText(Color.green(cacheColor) + "");
        tv_setb_num.setText(Color.blue(cacheColor) + "");
        seekbar_speed_r.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        seekbar_speed_g.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        seekbar_speed_b.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        if (mTimeData != null) {
            cacheColor = Color.rgb(mTimeData.adjustR, mTimeData.adjustG, mTimeData.adjustB);
            tv_r.setText("" + mTimeData.adjustR);
            tv_g.setText("" + mTimeData.adjustG);
            tv_b.setText("" + mTimeData.adjustB);
            // seekbar1's listener is attached further down, so this setProgress does not update
            // tv2, which is filled in by hand two statements later.
            seekbar1.setProgress(mTimeData.adjustBn);
            img_color.setColorFilter(Color.rgb(mTimeData.adjustR, mTimeData.adjustG, mTimeData.adjustB));
            tv2.setText(seekbar1.getProgress() + "%");
            seekbar_speed_r.setProgress(mTimeData.adjustR);
            seekbar_speed_g.setProgress(mTimeData.adjustG);
            seekbar_speed_b.setProgress(mTimeData.adjustB);
        }


        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        // Switches to the slider panel; INVISIBLE keeps the hidden panel's layout space.
        lin_rgb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                re_colopickview.setVisibility(View.INVISIBLE);
                re_rgb_pro.setVisibility(View.VISIBLE);

            }
        });
        img_rgb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                re_colopickview.setVisibility(View.VISIBLE);
                re_rgb_pro.setVisibility(View.INVISIBLE);

            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Writes into the caller's TimeData in place, sets Flag to 1 and passes the
                    // same object back; with none given, null is passed back. Without a listener
                    // nothing is written and the dialog just closes.
                    if (mTimeData != null) {
                        mTimeData.adjustR = Color.red(cacheColor);
                        mTimeData.adjustG = Color.green(cacheColor);
                        mTimeData.adjustB = Color.blue(cacheColor);
                        mTimeData.adjustBn = seekbar1.getProgress();
                        mTimeData.Flag = 1;
                    }
                    listener.onClick(mTimeData);
                }
                dismiss();
            }
        });

        //颜色选择监听器
        colopickview.setOnColorChangedListener(new ColorPickView.OnColorChangedListener() {
            @Override
            public void onColorChange(int color, boolean isFromSeekBar) {
                // Picker changes update only cacheColor, the preview tint and tv_r, tv_g and tv_b;
                // the RGB sliders and their labels stay as they were, and isFromSeekBar is
                // ignored.
                cacheColor = color;
                setBG(img_color, cacheColor);
                tv_r.setText(Color.red(color) + "");
                tv_g.setText(Color.green(color) + "");
                tv_b.setText(Color.blue(color) + "");
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the raw progress as a percentage, e.g. progress 75 gives "75%"; the same
                // progress is saved as adjustBn on confirm.
                tv2.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * Builds an opaque color from the three slider positions, e.g. 255, 128 and 0 give 0xFFFF8000,
     * stores it as cacheColor, refreshes the number labels and tints the preview.
     */
    public void setRGBtv() {
        cacheColor = Color.argb(255, seekbar_speed_r.getProgress(), seekbar_speed_g.getProgress(), seekbar_speed_b.getProgress());
        tv_setb_num.setText(seekbar_speed_b.getProgress() + "");
        tv_setr_num.setText(seekbar_speed_r.getProgress() + "");
        tv_setg_num.setText(seekbar_speed_g.getProgress() + "");
        this.setBG(this.img_color, this.cacheColor);
    }

    /**
     * Called only from the confirm handler, just before the dialog dismisses.
     */
    public interface ColorClickListener {
        /**
         * @param timeData 时间必组
         */
        void onClick(TimeData timeData);
    }

    /**
     * Tints the image with the color; a null view is ignored.
     */
    public void setBG(ImageView im, int color) {
        if (im != null) {
            im.setColorFilter(color);
        }
    }

    /**
     * Shared by all three RGB sliders. As a field initializer it is assigned before the
     * constructor body runs, so it is non-null when init registers it.
     */
    public SeekBar.OnSeekBarChangeListener mysetrOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags recompute the color, so the preset in init does not overwrite
            // cacheColor from the sliders.
            if (fromUser) {
                setRGBtv();
            }

        }
    };

}
