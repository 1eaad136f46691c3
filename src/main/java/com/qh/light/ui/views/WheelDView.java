package com.qh.light.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number wheel of WheelDialog. It behaves exactly like WheelView (setCircle, addData,
 * setCenterItem, and getCenterItem returning the centred label); only the layout name differs.
 */
public class WheelDView extends WheelView {

    public WheelDView(Context context) {
        super(context);
    }

    public WheelDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
