package com.qh.light.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.qh.light.R;

/**
 * Foreground service the mic and music screens bind and start, so their processing keeps running
 * while the app is in the background.
 */
public class ForeService extends Service {
    private static final String CHANNEL_ID = "fore_service";
    private static final int NOTIFICATION_ID = 1001;

    private final Binder binder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService needs startForeground after every start, not only the first.
        // A bind alone does not need it.
        startForeground();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Foreground with the type the manifest declares (media playback).
     */
    private void startForeground() {
        startForeground(NOTIFICATION_ID, notification(this, getString(R.string.notifyTitle)));
    }

    /** The ongoing notification of a foreground service, with this text, on the app's channel. */
    static Notification notification(Service service, String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        return builder.setSmallIcon(android.R.drawable.ic_lock_silent_mode_off)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
