/*
 * Shows one custom-layout notification per push. showNotification fills a fresh RemoteViews with
 * the titles, then on Wi-Fi or LTE downloads and MD5-checks the push image, and otherwise uses the
 * fallback icon. Once views exist, the chosen path leads to notifyPush, which numbers the
 * notification from a persisted counter, wires its click to IntentHandlerActivity, posts it and
 * reports a display event. cancelNotification removes a notification by that number and collapses
 * the status bar. A lazily created single instance holds the NotificationManagerCompat used by
 * both paths.
 */
package com.veltetor.push;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.veltetor.base.util.NotificationHelper;
import com.veltetor.push.file.FileUtils;
import com.veltetor.push.model.PushContent;
import com.network.http.NetworkClient;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 唯一实例 通知栏通知显示类
 **/
class PushNotifier {
    private  final static String TAG = "O00000o0";
    private static PushNotifier instance;
    /**
     * Set by notifyPush and also lazily by cancelNotification, so cancelling works even before
     * anything has been posted in this process.
     */
    private NotificationManagerCompat notificationManager;

    public static PushNotifier getInstance() {
        if (instance == null) {
            instance = new PushNotifier();
        }
        return instance;
    }

    void showNotification(Context context, PushContent pushContent) {
        if (context != null && pushContent != null) {
            // The click intent's data comes from landUrl, so a push without one shows nothing.
            if (TextUtils.isEmpty(pushContent.landUrl)) {
                return;
            }
            // Each push keeps its own views, which the download callback reads after this method
            // has returned, so a second push in the meantime does not take them over.
            RemoteViews remoteViews = buildRemoteViews(context, pushContent);
            if (remoteViews == null) {
                return;
            }
            // Only a fast network triggers the image download; slow or absent connectivity posts
            // at once with the fallback icon.
            if (isNetworkFast(context)) {
                loadPushImage(context, pushContent, remoteViews);
                return;
            }
            setFallbackImage(context, remoteViews);
            notifyPush(context, pushContent, remoteViews);
        }
    }

    private void notifyPush(Context context, PushContent pushContent, RemoteViews remoteViews) {
        if (context != null && pushContent != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Persisted counter: if 4 is stored, 5 is written back and used as both the
            // notification id and the PendingIntent request code. Distinct codes keep each push as
            // its own notification, and FLAG_CANCEL_CURRENT only replaces a PendingIntent with the
            // same code. The first push gets 1, so ids stay positive as cancelNotification
            // requires.
            int notifyCode = sharedPreferences.getInt("push_code", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            notifyCode ++;
            editor.putInt("push_code", notifyCode).apply();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, "com.veltetor.push.IntentHandlerActivity"));
            intent.setAction("news_push");
            intent.setData(Uri.parse(pushContent.landUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("time", System.currentTimeMillis());
            // Carried so the click handler receives both the notification id and the push id.
            intent.putExtra("notify_code", notifyCode);
            intent.putExtra("push_id", pushContent.localId);
            intent.putExtra(PushHelper.NEWS_PUSH_TYPE, PushHelper.PUSH_TYPE_TOU_CHUAN);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationManager = NotificationManagerCompat.from(context);
            // The same PendingIntent is attached to the layout root and set as the content intent,
            // so both the custom view and the notification itself open the push.
            remoteViews.setOnClickPendingIntent(R.id.hot_custom_notification_root_view, pendingIntent);
            NotificationCompat.Builder builder = NotificationHelper.createBuilder(context, "10001");
            builder
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND|NotificationCompat.DEFAULT_VIBRATE);
            builder.setSmallIcon(PushHelper.getSmallIconResId());
            try {
                // A failure to post is printed and not rethrown; the display event below is sent
                // either way.
                notificationManager.notify(notifyCode, builder.build());
            }  catch (Exception e) {
                e.printStackTrace();
            }

            if (PushHelper.getIPushEvent() != null) {
                PushHelper.getIPushEvent().sendDisplayEvent(pushContent.localId);
            }
        }
    }

    private RemoteViews buildRemoteViews(Context context, PushContent pushContent) {
        if (pushContent != null && context!=null) {
            RemoteViews remoteView;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Layout choice: below API 16 a dedicated layout; API 16 to 23 the dark layout
                // when NotifyColorManager reports a dark background; API 24 and up always the
                // white layout. Example: API 21 with a dark background uses the dark layout, while
                // API 26 uses the white one.
                boolean isDarkNotiMode = NotifyColorManager.isDarkBackground(context);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && isDarkNotiMode){
                    remoteView = new RemoteViews(context.getPackageName(), R.layout.hot_custom_notify_view_dark_bg);
                } else {
                    remoteView = new RemoteViews(context.getPackageName(), R.layout.hot_custom_notify_view_white_bg);
                }
            } else {
                remoteView = new RemoteViews(context.getPackageName(), R.layout.hot_custom_notify_view_below_jelly_bean);
            }
            remoteView.setTextViewText(R.id.hot_push_title,pushContent.priTitle);
            remoteView.setTextViewText(R.id.hot_push_text,pushContent.secTitle);
            return remoteView;
        }
        return null;
    }

    void cancelNotification(Context context, int notificationId) {
        try {
            if(notificationManager == null){
                notificationManager = NotificationManagerCompat.from(context);
            }
            // Ids come from a counter starting at 1, so zero or a negative id is skipped; the
            // status bar still collapses.
            if (notificationId > 0) {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        collapseStatusBar(context);
    }

    /**
     * Calls a hidden method on the "statusbar" service by reflection: "collapse" through API 16
     * and "collapsePanels" after. Any failure is printed and ignored, so cancelNotification never
     * throws from here.
     */
    private void collapseStatusBar( Context context ) {
        try {
            Object statusBarManager = context.getSystemService( "statusbar" );
            if (statusBarManager != null && statusBarManager.getClass() != null) {
                Method collapse;

                if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN ) {
                    collapse = statusBarManager.getClass().getMethod( "collapse" );
                } else {
                    collapse = statusBarManager.getClass().getMethod( "collapsePanels" );
                }
                collapse.invoke( statusBarManager );
            }

        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * 下载推送图片，MD5校验通过后带图显示通知，否则使用默认图标显示通知
     *
     * @param context    上下文参数
     * @param pushContent 推送信息
     */
    private void loadPushImage(final Context context, final PushContent pushContent, final RemoteViews remoteViews) {
        if (context != null && pushContent != null) {
            // Without an image URL or an expected checksum the image can't be verified, so the
            // fallback is posted at once.
            if (TextUtils.isEmpty(pushContent.img) || TextUtils.isEmpty(pushContent.imgMd5)) {
                setFallbackImage(context, remoteViews);
                notifyPush(context, pushContent, remoteViews);
                return;
            }
            // Images are stored under the external cache; if it is unavailable the fallback is
            // posted.
            File extCacheDir = context.getExternalCacheDir();
            if (extCacheDir == null || !extCacheDir.exists()
                    || TextUtils.isEmpty(extCacheDir.getPath())) {

                setFallbackImage(context, remoteViews);
                notifyPush(context, pushContent, remoteViews);
                return;
            }
            final String imageDir = extCacheDir.getPath() + File.separator + "pushImg" + File.separator;
            FileUtils.deleteOrMkdir(imageDir);
            String fileName = FileUtils.getFileNameFromUrl(pushContent.img);
            // Downloads as "<name>.tmp" so the final name appears only after onSuccess renames it.
            // Example: "a.jpg" arrives as "a.jpg.tmp", and stripping the last four characters
            // renames it to "a.jpg".
            fileName += ".tmp";
            NetworkClient.download(pushContent.img, new FileCallback(imageDir, fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    File file = response.body();
                    boolean fileSucc = false;
                    if (file != null) {
                        String path = file.getPath();
                        if (path.endsWith(".tmp")) {
                            File destFile = new File(path.substring(0, path.length() - 4));
                            if (file.renameTo(destFile)) {
                                fileSucc = true;
                            }
                        }
                    }

                    if (fileSucc) {
                        try {
                            // Path of the renamed file, rebuilt from the same directory and the
                            // URL-derived name.
                            String filePath = imageDir + FileUtils.getFileNameFromUrl(pushContent.img);
                            if (!TextUtils.isEmpty(filePath)) {
                                String md5 = FileUtils.getFileMd5(new File(filePath));
                                // The image is used only when its MD5 equals imgMd5; a mismatch,
                                // an undecodable file or a failed rename falls through to the
                                // fallback below.
                                if (TextUtils.equals(md5, pushContent.imgMd5)) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                    if (bitmap != null) {
                                        if (remoteViews != null) {
                                            remoteViews.setImageViewBitmap(R.id.hot_push_img, bitmap);
                                            notifyPush(context, pushContent, remoteViews);
                                            return;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            Log.e(TAG, "bitmap is OutOfMemoryError");
                        }
                    }

                    // Reached on every failure in the success path, so the push still shows, with
                    // the fallback icon.
                    setFallbackImage(context, remoteViews);
                    notifyPush(context, pushContent, remoteViews);
                }

                @Override
                public void onError(Response<File> response) {
                    // A failed download posts the notification with the fallback icon instead.
                    super.onError(response);
                    setFallbackImage(context, remoteViews);
                    notifyPush(context, pushContent, remoteViews);
                }
            });
        }
    }

    private void setFallbackImage(Context context, RemoteViews remoteViews) {
        if (remoteViews != null && context != null) {
            // Uses PushHelper's normal icon id, which is either the default or the value passed to
            // setIconsResId.
            remoteViews.setImageViewResource(R.id.hot_push_img, PushHelper.getNormalIconResId());
        }
    }

    /**
     * 是否是快速联网，决定是否显示图片
     *
     * @param context : 上下文
     * @return : true 是，false 不是
     */
    private boolean isNetworkFast(Context context) {
        if (context == null) {
            return false;
        }
        boolean netFast = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = null;
            try {
                // An exception here is printed and treated as no network.
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only a connected Wi-Fi network or a mobile network with the LTE subtype counts as
            // fast. Example: mobile HSPA or no connection gives false, so no image is downloaded.
            if (networkInfo != null && networkInfo.isConnected()) {
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    netFast = true;
                }
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int subType = networkInfo.getSubtype();
                    if (telephonyManager != null) {
                        if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                            netFast = true;
                        }
                    }
                }
            }
        }
        return netFast;
    }
}
