package com.qh.light.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.qh.light.R;

/**
 * Started (not bound) foreground service of the Cf mic and music screens. The String extra
 * "Foreground" is the notification text; serviceIsLive is true while it runs.
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "foreground_service";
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
        Notification notification = buildNotification(text);
        // Foreground with the type the manifest declares (media playback).
        startForeground(NOTIFICATION_ID, notification);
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

    private Notification buildNotification(String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_lock_silent_mode_off)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
