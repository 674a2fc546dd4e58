/*
 * Creates notification builders and, on Android 8 and later, the channel they post to.
 */
package com.veltetor.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    /** A builder on the given channel, creating the channel where the platform has channels. */
    public static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // An existing channel is kept as it is, so its earlier name and importance are not
            // overwritten. A new channel takes the app name and default importance.
            if (nm.getNotificationChannel(channelId) == null) {
                nm.createNotificationChannel(new NotificationChannel(channelId,
                        AppInfoUtils.getAppName(context), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        // On platforms without channels, NotificationCompat ignores the channel id.
        return new NotificationCompat.Builder(context, channelId);
    }
}
