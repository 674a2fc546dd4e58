/*
 * Contract for push setup and control. It has two initPush overloads, one of which also takes a
 * Huawei app id and a debug flag, and both take an IPushEvent and an IDesktopPush. The rest covers
 * on/off switches, intent checks, notification cancelling, registration id lookup and icon ids.
 */
package com.veltetor.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public interface IPushHelper {

    void initPush(Application application, String pushAppId, IPushEvent iPushEvent, IDesktopPush mDesktopPush);

    void initPush(Application application, String huaweiAppId, boolean isDebug, IPushEvent iPushEvent, IDesktopPush mDesktopPush);

    void pushSwitch(Context context, boolean status);

    void pushSwitchNoCache(Context context, boolean status);

    boolean fromNewsPush(Intent intent);

    void onActivityCreate(Context context);

    void cancelNotification(Context context, int type);

    String getPushRedId(Context context);

    void setIconsResId(int iconsV5ResId,int iconsResId);
}
