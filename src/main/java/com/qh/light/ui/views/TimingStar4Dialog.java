package com.qh.light.ui.views;

import android.content.Context;

import com.qh.light.bean.TimeData;
import com.qh.light.ui.views.dialog.TimingDialog;

/**
 * Timer editor of the iStar$ lights. The slot fields edited here (hour, minite, daydata, isNO)
 * and the day bits are the same as TimingDialog's, so it only adapts the listener type.
 */
public class TimingStar4Dialog extends TimingDialog {

    public TimingStar4Dialog(Context context, TimeData data, final DialoClickListener listener) {
        super(context, data, new TimingDialog.DialoClickListener() {
            @Override
            public void onClick(TimeData data) {
                if (listener != null) {
                    listener.onClick(data);
                }
            }
        });
    }

    public interface DialoClickListener {
        void onClick(TimeData data);
    }
}
