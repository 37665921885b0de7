/*
 * start and stop are static entry points that accept a null context. onStartCommand builds an
 * ongoing notification naming the other party and promotes the service to foreground with it.
 */
package com.zaltatro.fanxing.modul.msgcenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 语音通话转到后台时保持在前台的服务：通知栏显示正在与谁通话，回到通话页面或通话结束时停止。
 */
public class VoiceCallForegroundService extends Service {

    private static final int NOTIFICATION_ID = 0x1002;
    private static final String CHANNEL_ID = "fx_service_voice_call";
    private static final String EXTRA_NAME = "name";

    public static void start(Context context, String name) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VoiceCallForegroundService.class);
        intent.putExtra(EXTRA_NAME, name);
        // startService can throw at runtime, for instance when starting from the background is not
        // allowed on newer Android; the error is only printed.
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, VoiceCallForegroundService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent != null ? intent.getStringExtra(EXTRA_NAME) : null;
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating one with an existing id again does
        // not duplicate it, so this runs on each start.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "语音通话", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.stat_sys_phone_call)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(name == null || name.isEmpty() ? "语音通话中" : "正在与" + name + "语音通话")
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
