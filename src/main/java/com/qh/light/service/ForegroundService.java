package com.qh.light.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qh.light.R;

/**
 * Started (not bound) foreground service of the Cf mic and music screens. The String extra
 * "Foreground" is the notification text; serviceIsLive is true while it runs.
 */
public class ForegroundService extends Service {
    private static final int NOTIFICATION_ID = 1002;

    public static boolean serviceIsLive = false;

    @Override
    public void onCreate() {
        super.onCreate();
        serviceIsLive = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        serviceIsLive = true;
        String text = intent != null ? intent.getStringExtra("Foreground") : null;
        if (text == null) {
            text = getString(R.string.notifyTitle);
        }
        // Foreground with the type the manifest declares (media playback).
        startForeground(NOTIFICATION_ID, ForeService.notification(this, text));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nothing binds this service.
        return null;
    }

    @Override
    public void onDestroy() {
        serviceIsLive = false;
        stopForeground(true);
        super.onDestroy();
    }
}
