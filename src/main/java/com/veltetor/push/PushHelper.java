/*
 * Configures the push client and connects the app to push deliveries. initPush stores the
 * application and callbacks in static fields, then runs registerPush, which initialises the push
 * client and starts or stops it according to the stored "news_push" flag; pushSwitch later changes
 * both the client and that flag. Push clicks and desktop pushes become activity launches, and
 * their "news_push" action lets fromNewsPush recognise them. The registration ID is looked up in
 * the push SDK first, then in memory, then in preferences. Static getters expose the icons and
 * callbacks that PushNotifier reads when it builds notifications.
 */
package com.veltetor.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.veltetor.base.util.PreferenceUtils;
import com.veltetor.push.desktop.DesktopPushManager;
import com.veltetor.push.model.PushContent;
import com.galdetix.pushlibrary.client.PushClientType;
import com.galdetix.pushlibrary.core.PushManager;

import java.util.List;

/**
 * 普通消息推送代理实现
 **/
public class PushHelper implements IPushHelper{
    public final static int PUSH_TYPE_FLOAT = 0;

    /**
     * Extra key that tells the handling activity how a launch came about: onCallbackClick stores
     * PUSH_TYPE_NOTIFY under it and PushNotifier stores PUSH_TYPE_TOU_CHUAN.
     */
    public static final String NEWS_PUSH_TYPE = "news_push_type";
    public static final String PUSH_TYPE_NOTIFY = "push_activity_notification";
    public static final String PUSH_TYPE_LAUNCHER_DIALOG = "push_activity";
    public static final String PUSH_TYPE_TOU_CHUAN = "push_type_touchuan";

    private final static String SP_KEY_PUSH_REG_ID = "pushRegId";

    static final String PUSH_CONTENT = "pushContent";

    /**
     * These defaults hold until setIconsResId replaces them; PushNotifier uses the small icon in
     * the status bar and the normal icon as the fallback notification image.
     */
    private static int sNormalIconResId = R.drawable.default_mipush_notification;

    private static int sSmallIconResId = R.drawable.default_mipush_small_notification;

    /**
     * In-memory copy of the last ID given to savePushRegId; getPushRedId checks it before the
     * persisted preference.
     */
    private static String mRegId;

    private static IPushEvent sIPushEvent;

    private static IDesktopPush sDesktopPush;

    private static Application sApplication;

    @Override
    public boolean fromNewsPush(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("news_push".equals(action)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turning off always stops the client, while turning on starts it only if the JPush client
     * reports itself stopped, so repeated "on" calls leave a running client alone. The choice is
     * then saved under "news_push", the key registerPush reads at the next init, so it survives
     * restarts.
     */
    @Override
    public void pushSwitch(Context context, boolean on) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (!on) {
                PushManager.getInstance().getPushClient().stopPush(context);
            } else {
                if (PushManager.getInstance().getPushClient().isPushStopped(context, PushClientType.JPUSH)) {
                    PushManager.getInstance().getPushClient().startPush(context);
                }
            }
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean(
                    "news_push", on).apply();
        }
    }

    /**
     * Switches the client exactly as pushSwitch does but leaves the "news_push" flag untouched, so
     * the next registerPush goes back to the previously saved choice.
     */
    @Override
    public void pushSwitchNoCache(Context context, boolean on) {
        if (context != null) {
            if (!on) {
                PushManager.getInstance().getPushClient().stopPush(context);
            } else {
                if (PushManager.getInstance().getPushClient().isPushStopped(context, PushClientType.JPUSH)) {
                    PushManager.getInstance().getPushClient().startPush(context);
                }
            }
        }
    }

    /**
     * getIPushEvent and getIDesktopPush return their old values, null on first init, until
     * registerPush has returned, because the handlers are stored after registration.
     */
    @Override
    public void initPush(Application application, String channel, IPushEvent pushEvent, IDesktopPush desktopPush) {
        sApplication = application;
        registerPush(application, channel, true);
        sIPushEvent = pushEvent;
        sDesktopPush = desktopPush;
    }

    @Override
    public void initPush(Application application, String channel, boolean isDebug, IPushEvent pushEvent,
                         IDesktopPush desktopPush) {
        sApplication = application;
        // isDebug is not the push default: push starts on unless the user switched it off, as in
        // the other overload.
        registerPush(application, channel, true);
        sIPushEvent = pushEvent;
        sDesktopPush = desktopPush;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /***
     * @param application  application
     * @param channel      渠道
     * @param defaultState 默认状态
     */
    private static void registerPush(Application application, String channel, boolean defaultState) {

        PushManager.getInstance().setDebug(false);
        PushManager.getInstance().setPushListener(new PushMessageListenerImpl());

        PushManager.getInstance().init(application, channel);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        // Example: on first launch nothing is stored, so defaultState (true from both initPush
        // overloads) enables push; after pushSwitch(context, false) the stored false wins.
        boolean initPush = prefs.getBoolean("news_push", defaultState);

        // Starting requires the main process (see shouldInit) and a stopped client, but the stop
        // below runs in every process, so a disabled setting is applied wherever this registration
        // runs.
        if (initPush && shouldInit(application)) {
            if (PushManager.getInstance().getPushClient().isPushStopped(application, PushClientType.JPUSH)) {
                PushManager.getInstance().getPushClient().startPush(application);
            }
        }
        if (!initPush) PushManager.getInstance().getPushClient().stopPush(application);
    }

    /**
     * Opens url through IntentHandlerActivity with the "news_push" action and the notify type, so
     * fromNewsPush accepts it. NEW_TASK lets a non-activity context start it, and "time" records
     * the click moment. A null context or empty url does nothing.
     */
    static void onCallbackClick(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intentPush = new Intent();
            intentPush.setComponent(new ComponentName(context, "com.veltetor.push.IntentHandlerActivity"));
            intentPush.setAction("news_push");
            intentPush.putExtra("time", System.currentTimeMillis());
            intentPush.setData(Uri.parse(url));
            intentPush.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentPush.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentPush.putExtra(NEWS_PUSH_TYPE, PUSH_TYPE_NOTIFY);
            context.startActivity(intentPush);
        }
    }

    @Override
    public void setIconsResId(int normalId, int smallId) {
        sNormalIconResId = normalId;
        sSmallIconResId = smallId;
    }

    public static int getNormalIconResId() {
        return sNormalIconResId;
    }

    public static int getSmallIconResId() {
        return sSmallIconResId;
    }

    /**
     * True only when a running process has this pid and a name equal to the package name, which is
     * the app's default process; a process named package + ":remote" yields false, as does a
     * missing ActivityManager or process list.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processes = null;
        if (am != null) {
            processes = am.getRunningAppProcesses();
        }
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == myPid && TextUtils.equals(packageName, info.processName)) {
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public void onActivityCreate(Context context) {
    }

    @Override
    public void cancelNotification(Context context, int id) {
        PushNotifier.getInstance().cancelNotification(context, id);
    }

    @Override
    public String getPushRedId(Context context) {
        // Precedence: the JPush SDK registration ID, then the value cached by savePushRegId in
        // this process, then the persisted value, and finally "" when none exists.
        if (context != null && !TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
            return JPushInterface.getRegistrationID(context);
        }
        if (!TextUtils.isEmpty(mRegId)) {
            return mRegId;
        }
        return PreferenceUtils.getString(context, SP_KEY_PUSH_REG_ID, "");
    }
    static IPushEvent getIPushEvent() {
        return sIPushEvent;
    }

    public static IDesktopPush getIDesktopPush() {
        return sDesktopPush;
    }

    /**
     * Launches PushFlowActivity with pushContent under PUSH_CONTENT, but only when
     * DesktopPushManager reports a non-empty cache path; otherwise nothing happens.
     */
    public static void startDesktopPush(final Context context, PushContent pushContent) {
        if (context != null && pushContent != null) {
            String cachePath = DesktopPushManager.getInstance(context).getCachePath();
            if (!TextUtils.isEmpty(cachePath)) {
                final Intent intent = new Intent();
                intent.setClassName(context, "com.veltetor.push.PushFlowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PUSH_CONTENT, pushContent);
                // The launch runs directly when already on the main thread; from any other thread
                // it is posted to the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    startActivity(context, intent);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(context, intent);
                        }
                    });
                }
            }
        }
    }

    public static void startActivity( Context context, Intent intent) {
        // Launch failures such as ActivityNotFoundException are printed and swallowed, so callers
        // on either thread never see them.
        try {
            context.startActivity(intent);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void savePushRegId(Context context, String regId) {
        // With a null context neither the memory copy nor the preference is updated.
        if (context == null) {
            return;
        }

        mRegId = regId;
        PreferenceUtils.putString(context, SP_KEY_PUSH_REG_ID, regId);
    }
}
