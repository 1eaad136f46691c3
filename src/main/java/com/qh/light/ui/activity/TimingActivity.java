/*
 * Reads the bean from the intent once and copies its values into the wheels, the weekday grid, the
 * two switches and the slider. On save it copies them back into that same bean before sending it.
 * The weekday grid builds the day mask from TimingDialog's bits, so both timer editors use one bit
 * layout. Brightness is converted from the device range 0..255 to the slider's 0..100 in init, and
 * back again on save.
 */
package com.qh.light.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.bean.AuarTimingBean;
import com.qh.light.bean.WeekBean;
import com.qh.light.ui.adapter.AuarWeekTypeAdapter;
import com.qh.light.ui.views.WheelView;
import com.qh.light.ui.views.dialog.TimingDialog;
import com.qh.light.utils.AuarBleOperateTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one Aurora timer (extra "data", an AuarTimingBean): time, weekdays, enabled, light on/off
 * and brightness. Save sends it and returns result 99, which makes the timer list re-read.
 */
public class TimingActivity extends BaseActivity {

    /**
     * Lowest brightness shown, in percent: setTiming keeps Bn at 25 of 255 at least.
     */
    private static final int MIN_PERCENT = 10;

    private AuarTimingBean bean;
    private WheelView scroll_choice1, scroll_choice2;
    private CheckBox ck_switch, ck_switch_light;
    private SeekBar seekbar1;
    private TextView tv_pro;
    private AuarWeekTypeAdapter weekTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing);
        // The extra must be present, because init reads the bean's fields straight away.
        bean = (AuarTimingBean) getIntent().getSerializableExtra("data");
        init();
        setListener();
    }

    @Override
    protected void init() {
        setTopBar(1, getString(R.string.timing), (RelativeLayout) findViewById(R.id.top_layout));
        scroll_choice1 = (WheelView) findViewById(R.id.scroll_choice1);
        scroll_choice2 = (WheelView) findViewById(R.id.scroll_choice2);
        ck_switch = (CheckBox) findViewById(R.id.ck_switch);
        ck_switch_light = (CheckBox) findViewById(R.id.ck_switch_light);
        seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        // setNumbers clamps the starting index to the wheel's range. For example, an hour of 30 is
        // centred on 23.
        scroll_choice1.setNumbers(24, bean.hour);
        scroll_choice2.setNumbers(60, bean.minite);

        // AuarTimingBean.day has the weekday bits of TimingDialog, as TimingAdapter shows them and
        // setTiming sends them.
        List<WeekBean> weeks = new ArrayList<>();
        for (int i = 0; i < TimingDialog.DAY_BITS.length; i++) {
            WeekBean week = new WeekBean();
            week.type = TimingDialog.DAY_BITS[i];
            week.name = getString(TimingDialog.DAY_NAMES[i]);
            // For example, a day mask of 0x06 preselects Monday (0x02) and Tuesday (0x04).
            week.isSelect = (bean.day & TimingDialog.DAY_BITS[i]) != 0;
            weeks.add(week);
        }
        weekTypeAdapter = new AuarWeekTypeAdapter(weeks, this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, TimingDialog.DAY_BITS.length));
        recyclerview.setAdapter(weekTypeAdapter);

        ck_switch.setChecked(bean.isWork);
        ck_switch_light.setChecked(bean.isNO);

        // Bn is 0..255 on the device; the slider shows percent, rounded up as the timer list does.
        seekbar1.setMax(100);
        // Worked example: a Bn of 128 gives 128 / 255 * 100 = 50.2, which rounds up to 51. A Bn of
        // 0 gives 0, which the label still shows as 10%.
        seekbar1.setProgress((int) Math.ceil(bean.Bn / 255f * 100));
        setPercent(seekbar1.getProgress());
    }

    @Override
    protected void setListener() {
        seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setPercent(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = 0;
                // ORs together the bits of the selected days. With no day selected, the mask is 0.
                for (WeekBean week : weekTypeAdapter.getItem()) {
                    if (week.isSelect) {
                        day |= week.type;
                    }
                }
                // getCenterIndex returns -1 only for an empty wheel. Both wheels were filled in
                // init.
                bean.hour = scroll_choice1.getCenterIndex();
                bean.minite = scroll_choice2.getCenterIndex();
                bean.day = day;
                bean.isWork = ck_switch.isChecked();
                bean.isNO = ck_switch_light.isChecked();
                // Truncates rather than rounds, so a round trip can shift the value. For example,
                // a stored 128 shows as 51 and is saved as 130.
                bean.Bn = (int) (seekbar1.getProgress() / 100f * 255);
                // The timer is sent before the result is set and the screen closes, so the list
                // that re-reads on result 99 reads after the send.
                AuarBleOperateTool.getInstance().setTiming(bean);
                setResult(99);
                finish();
            }
        });
    }

    private void setPercent(int progress) {
        // Only the label has a floor. The slider itself can reach 0, and progress 4 is shown as
        // "10%".
        tv_pro.setText(Math.max(progress, MIN_PERCENT) + "%");
    }
}
