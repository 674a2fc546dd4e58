/*
 * Owns the single process-wide IPushHelper. initPushSdk picks the implementation. In the main
 * process it loads com.veltetor.push.PushHelper by reflection and falls back to a do-nothing
 * helper if loading fails; any other process gets the do-nothing helper. It then initialises the
 * chosen helper with the session passid, a PushEventReporter and a DesktopPushTimer, and sets its
 * icons. getPushHelper returns null until initPushSdk has assigned a helper, so callers check for
 * null.
 */
package com.talbevia.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.veltetor.base.util.Logger;
import com.veltetor.push.IDesktopPush;
import com.veltetor.push.IPushEvent;
import com.veltetor.push.IPushHelper;
import com.talbevia.R;
import com.talbevia.WifiApp;
import com.talbevia.session.UserSession;

public class PushSdkManager {

    /**
     * volatile so a helper assigned during init on one thread is seen by readers on other threads.
     */
    private static volatile IPushHelper pushHelper;

    public static void initPushSdk(final Application application,  boolean isMainProcess) {

        Logger.i("initBrowser", "init pushSDK");

        // Returning here leaves pushHelper unassigned, so getPushHelper keeps returning null.
        if (application == null) return;

        if (isMainProcess) {
            // 通过反射加载推送实现，失败时使用空实现
            try {
                // newInstance needs a public no-argument constructor; any of the three caught
                // failures leaves pushHelper null for the fallback below.
                pushHelper = (IPushHelper) Class.forName("com.veltetor.push.PushHelper").newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (pushHelper == null) {
                pushHelper = createNoOpHelper();
            }
        } else {
            pushHelper = createNoOpHelper();
        }

        IPushEvent pushEventReporter = new PushEventReporter();
        String passId = UserSession.getInstance().getPassid();
        // The true argument fills the fromBrowser parameter of the five-argument initPush
        // overload.
        pushHelper.initPush(application, passId, true, pushEventReporter, new DesktopPushTimer(application));
        pushHelper.setIconsResId(R.drawable.ic_launcher, R.drawable.ic_small_launcher);
    }

    /**
     * Every method does nothing; getPushRedId gives "" and fromNewsPush gives false, so callers
     * see push as inactive instead of crashing.
     */
    private static IPushHelper createNoOpHelper() {
        return new IPushHelper() {
            @Override
            public void initPush(Application application, String passid, boolean fromBrowser, IPushEvent event, IDesktopPush desktopPush) {

            }

            @Override
            public void initPush(Application application, String passid, IPushEvent event, IDesktopPush desktopPush) {

            }

            @Override
            public void onActivityCreate(Context activity) {

            }

            @Override
            public void pushSwitch(Context context, boolean on) {

            }

            @Override
            public void pushSwitchNoCache(Context context, boolean on) {

            }

            @Override
            public String getPushRedId(Context context) {
                return "";
            }

            @Override
            public void setIconsResId(int appIcon, int smallIcon) {

            }

            @Override
            public void cancelNotification(Context context, int notifyId) {

            }

            @Override
            public boolean fromNewsPush(Intent intent) {
                return false;
            }
        };
    }

    public static IPushHelper getPushHelper() {
        return pushHelper;
    }

    public static String getPushRedId() {
        // Before init this returns "", matching what the do-nothing helper returns.
        if (pushHelper ==null){
            return "";
        }
        return pushHelper.getPushRedId(WifiApp.getApplication());
    }
}
