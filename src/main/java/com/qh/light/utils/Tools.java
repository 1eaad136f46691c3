package com.qh.light.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Tools {
    /**
     * Time of the last call to isFast that let the action through.
     */
    private static long lastTime;

    public static int dp2px(Context context, float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    /**
     * True when less than ms have passed since the last call that returned false; the caller then
     * drops its action. The timestamp moves only when false is returned.
     */
    public static synchronized boolean isFast(long ms) {
        long now = System.currentTimeMillis();
        if (now - lastTime < ms) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
