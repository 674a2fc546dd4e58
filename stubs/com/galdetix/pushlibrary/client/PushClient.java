// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): the JPush client of this machine.
// Started, it registers with an id of its own making and delivers what is broadcast to the app:
// ACTION_MESSAGE (extras title, message, extra) is a pass-through message for onMessage;
// ACTION_NOTIFICATION (extras msg_id, title, content, extras) is drawn as the client's own
// notification, and tapping it calls onNotifyMessageOpened. Stopped, it delivers nothing.
package com.galdetix.pushlibrary.client;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galdetix.pushlibrary.core.PushManager;
import com.galdetix.pushlibrary.entity.MCustomMessage;
import com.galdetix.pushlibrary.entity.MNotificationMessage;
import com.galdetix.pushlibrary.interfaces.IPushMessageListener;

import java.util.UUID;

public class PushClient {
    public static final String ACTION_MESSAGE = "com.galdetix.pushlibrary.MESSAGE";
    public static final String ACTION_NOTIFICATION = "com.galdetix.pushlibrary.NOTIFICATION";
    private static final String ACTION_OPENED = "com.galdetix.pushlibrary.OPENED";
    private static final String CHANNEL_ID = "push_sdk";

    private final PushManager manager;
    private BroadcastReceiver receiver;
    private Context registeredOn;
    private int notificationCount;

    public PushClient(PushManager manager) {
        this.manager = manager;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public boolean isPushStopped(Context context, PushClientType type) {
        return prefs(context).getBoolean("stopped", false);
    }

    public void startPush(Context context) {
        Context app = context.getApplicationContext();
        prefs(app).edit().putBoolean("stopped", false).apply();
        if (receiver != null && registeredOn == app) {
            return;
        }
        String regId = prefs(app).getString("registration_id", "");
        if (regId.isEmpty()) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs(app).edit().putString("registration_id", regId).apply();
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                deliver(c.getApplicationContext(), intent);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
        filter.addAction(ACTION_NOTIFICATION);
        filter.addAction(ACTION_OPENED);
        app.registerReceiver(receiver, filter);
        registeredOn = app;
        IPushMessageListener listener = manager.getPushListener();
        if (listener != null) {
            listener.onRegister(app, regId, PushClientType.JPUSH);
            listener.onConnected(app, true, PushClientType.JPUSH);
        }
    }

    public void stopPush(Context context) {
        Context app = context.getApplicationContext();
        prefs(app).edit().putBoolean("stopped", true).apply();
        if (receiver != null) {
            registeredOn.unregisterReceiver(receiver);
            receiver = null;
            if (manager.getPushListener() != null) {
                manager.getPushListener().onConnected(app, false, PushClientType.JPUSH);
            }
        }
    }

    private void deliver(Context app, Intent intent) {
        IPushMessageListener listener = manager.getPushListener();
        if (listener == null) {
            return;
        }
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            MCustomMessage message = new MCustomMessage();
            message.appId = app.getPackageName();
            message.title = intent.getStringExtra("title");
            message.message = intent.getStringExtra("message");
            message.extra = intent.getStringExtra("extra");
            listener.onMessage(app, message, PushClientType.JPUSH);
            return;
        }
        MNotificationMessage message = new MNotificationMessage();
        message.appId = app.getPackageName();
        message.msgId = intent.getStringExtra("msg_id");
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("content");
        message.notificationExtras = intent.getStringExtra("extras");
        if (ACTION_OPENED.equals(intent.getAction())) {
            message.notificationId = intent.getStringExtra("notification_id");
            listener.onNotifyMessageOpened(app, message, PushClientType.JPUSH);
            return;
        }
        int id = ++notificationCount;
        message.notificationId = String.valueOf(id);
        Intent opened = new Intent(intent).setAction(ACTION_OPENED).setPackage(app.getPackageName())
                .putExtra("notification_id", message.notificationId);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        nm.notify(CHANNEL_ID, id, new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(app, id, opened, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
        listener.onNotifyMessageArrived(app, message, PushClientType.JPUSH);
    }
}
