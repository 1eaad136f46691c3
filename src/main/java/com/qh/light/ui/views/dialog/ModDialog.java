/*
 * Shows a picker dialog with a mode wheel and two percentage sliders, seeded from a TimeData and
 * written back into it when confirmed. The constructor inflates the layout, makes the window full
 * width and centered, and stores its arguments before calling init. init wires the views, fills
 * the wheel with 32 labeled entries and attaches the listeners. Confirm copies the wheel index and
 * both slider values into the same TimeData object and then hands that object to the listener.
 * Cancel only dismisses and leaves the object untouched.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.wh.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ModDialog extends Dialog {

    private TextView btn_confirm;

    private TextView btn_cancle;
    private TextView tv_title;

    private String title, msg;
    private Context context;
    private ModClickListener listener;

    private WheelView wv_county;
    private CountyAdapter countyadapter;
    private String[] data;
    private SeekBar seekbar1, seekbar2;
    private TextView tv1, tv2;

    private String ok, cancel;
    private TimeData mTimeData;

    public ModDialog(Context context, TimeData mTimeData, String title, String msg, String cancle, String confrim, ModClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mod, null);
        setContentView(view);
        // Back presses and outside taps do not close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;

        getWindow().setAttributes(p);  //设置生效
        // These assignments must come before init, because init reads title, context, mTimeData
        // and listener.
        this.mTimeData = mTimeData;
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        this.cancel = cancle;
        this.ok = confrim;
        init(view);
    }


    protected void init(View view) {
        btn_confirm = view.findViewById(R.id.tv_ensure);

        btn_cancle = view.findViewById(R.id.tv_cancel);
        tv_title = view.findViewById(R.id.tv_message);

        // Looking views up on the dialog itself works here because setContentView has already run
        // in the constructor.
        wv_county = findViewById(R.id.wv_county);
        seekbar1 = findViewById(R.id.seekbar1);
        seekbar2 = findViewById(R.id.seekbar2);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        // The title view is made visible only for a non-empty title; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        countyadapter = new CountyAdapter();
        // The array is used only for its length of 32. Each label is the mod_str prefix plus a
        // two-digit 1-based number, so index 0 becomes prefix + "01" and index 31 becomes prefix +
        // "32".
        data = new String[32];
        String a = context.getString(R.string.mod_str);
        List<String> strings = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {
            strings.add(a + String.format("%02d", i + 1));
        }
        countyadapter.strs.addAll(strings);
        wv_county.setAdapter(countyadapter);
        // styleH is used as a zero-based wheel index, so 0 selects the "01" entry. The percent
        // labels are set by hand here because the slider listeners are not attached until further
        // down, and these setProgress calls would not update them.
        if (mTimeData != null) {
            wv_county.setCurrentItem(mTimeData.styleH);
            seekbar1.setProgress(mTimeData.styleBn);
            seekbar2.setProgress(mTimeData.styleSp);
            tv1.setText(seekbar1.getProgress() + "%");
            tv2.setText(seekbar2.getProgress() + "%");
        } else {
            wv_county.setCurrentItem(0);
        }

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
                    // The caller's object is changed in place and Flag is set to 2; when mTimeData
                    // is null, the listener receives null.
                    if (mTimeData != null) {
                        mTimeData.styleH = wv_county.getCurrentItem();
                        mTimeData.styleBn = seekbar1.getProgress();
                        mTimeData.styleSp = seekbar2.getProgress();
                        mTimeData.Flag = 2;
                    }
                    listener.onClick(mTimeData);
                }
                // The dialog closes whether or not a listener was given.
                dismiss();
            }
        });
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows the raw progress with a percent sign, so progress 75 becomes
                // "75%".
                tv1.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv2.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public interface ModClickListener {
        void onClick(TimeData mTimeData);


    }

    /**
     * Supplies the wheel's item count and labels from strs; getItem throws for a position outside
     * 0..size-1.
     */
    private class CountyAdapter extends WheelView.WheelAdapter {
        private List<String> strs = new ArrayList<>();

        @Override
        protected int getItemCount() {
            return strs.size();
        }

        @Override
        protected String getItem(int position) {
            return strs.get(position);
        }
    }
}
