package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qh.light.R;
import com.qh.light.bean.ChooseColorBean;
import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one timer slot: hour and minute wheels, the weekdays and the on/off action. Confirm writes
 * hour, minite, daydata and isNO into the given TimeData and hands the same object back; isWork
 * is left to the row's own switch.
 */
public class TimingDialog extends Dialog {

    /**
     * Weekday bits of the day mask, Monday to Sunday (0x01 is no day; all seven give 0xFE).
     */
    public static final int[] DAY_BITS = {0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80};
    public static final int[] DAY_NAMES = {R.string.MON, R.string.TUE, R.string.WED, R.string.THU,
            R.string.FRI, R.string.SAT, R.string.SUN};

    private Context mContext;
    private TimeData mTimeData;
    private DialoClickListener listener;

    private WheelView scroll_choice1, scroll_choice2;
    private CheckBox time_open;
    private TextView tv;
    private WeekTypeAdapter weekTypeAdapter;

    public TimingDialog(Context context, TimeData data, DialoClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        mTimeData = data;
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_timing, null);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        init(view);
    }

    private void init(View view) {
        scroll_choice1 = (WheelView) view.findViewById(R.id.scroll_choice1);
        scroll_choice2 = (WheelView) view.findViewById(R.id.scroll_choice2);
        time_open = (CheckBox) view.findViewById(R.id.time_open);
        tv = (TextView) view.findViewById(R.id.tv);
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);

        scroll_choice1.setNumbers(24, mTimeData.hour);
        scroll_choice2.setNumbers(60, mTimeData.minite);

        // A day mask of 0xFF marks an unused slot, so nothing is preselected then.
        List<ChooseColorBean> days = new ArrayList<>();
        for (int i = 0; i < DAY_BITS.length; i++) {
            ChooseColorBean bean = new ChooseColorBean(0);
            bean.type = DAY_BITS[i];
            bean.name = mContext.getString(DAY_NAMES[i]);
            bean.isSelect = mTimeData.day < 0xFF && (mTimeData.day & DAY_BITS[i]) != 0;
            days.add(bean);
        }
        weekTypeAdapter = new WeekTypeAdapter(days, mContext);
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, DAY_BITS.length));
        recyclerview.setAdapter(weekTypeAdapter);

        time_open.setChecked(mTimeData.isNO);
        setActionText();
        time_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setActionText();
            }
        });

        view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int daydata = 0;
                for (ChooseColorBean bean : weekTypeAdapter.getItem()) {
                    if (bean.isSelect) {
                        daydata |= bean.type;
                    }
                }
                mTimeData.hour = scroll_choice1.getCenterIndex();
                mTimeData.minite = scroll_choice2.getCenterIndex();
                mTimeData.daydata = daydata;
                mTimeData.isNO = time_open.isChecked();
                if (listener != null) {
                    listener.onClick(mTimeData);
                }
                dismiss();
            }
        });
    }

    /**
     * Shows what the timer does, the same words as the timer list: NO (light on) or OFF.
     */
    private void setActionText() {
        tv.setText(time_open.isChecked() ? R.string.NO : R.string.OFF);
    }

    public interface DialoClickListener {
        void onClick(TimeData data);
    }
}
