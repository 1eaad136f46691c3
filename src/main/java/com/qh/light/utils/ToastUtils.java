package com.qh.light.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qh.light.MyApplication;
import com.qh.light.R;

public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows msg in the custom toast view. Safe from any thread: the toast is built on the main
     * looper.
     */
    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        MyApplication app = MyApplication.getMyApplication();
        if (app == null) return;
        View view = LayoutInflater.from(app).inflate(R.layout.view_toast_custom, null);
        TextView tvToast = view.findViewById(R.id.tvToast);
        tvToast.setText(msg);
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
