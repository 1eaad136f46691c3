/*
 * Holds the app-wide state: it keeps a static reference to itself, sets up the shared BLE manager
 * once at startup, and keeps the list of live activities that BaseActivity adds to and removes
 * from. finishAll uses that list to close every screen at once.
 */
package com.qh.light;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.clj.fastble.BleManager;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    public Intent mForegroundService;

    private static MyApplication myApplication;
    public List<Activity> allActivity = new LinkedList();

    public Handler bleHandler;
    public Handler HomeHandler;
    public Handler timingHandler;
    public Handler adjustHander;
    public Handler musicHandler;



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getMyApplication returns this instance to any activity
        // created later.
        myApplication = this;

        BleManager.getInstance().init(myApplication);
        // No automatic reconnects (count 0, 1000 between tries); a connect gives up after 10000
        // and each BLE operation after 5000.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(0, 1000)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

    }


    public static MyApplication getMyApplication() {
        return myApplication;
    }

    /**
     * Finishes every non-null tracked activity, then empties the list even if it was already
     * empty.
     */
    public void finishAll() {
        if (allActivity != null && allActivity.size() > 0) {
            for (Activity activity : allActivity) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        allActivity.clear();
    }
}
