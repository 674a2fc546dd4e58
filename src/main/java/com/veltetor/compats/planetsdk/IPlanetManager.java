/*
 * Wraps the planet SDK behind one contract covering init, ad init, two login overloads, logout,
 * login state, deeplink loading and task listing. Task lists go to a PlanetCallBackCompat, and
 * app-specific data comes from the IAppPlanetHelper set here.
 */
package com.veltetor.compats.planetsdk;

import android.app.Application;
import android.content.Context;

import com.veltetor.base.structure.Callback;

public interface IPlanetManager {

    void initMobileAds(Context context, String userId);

    void init(Application application);

    void getTaskList(Context context, PlanetCallBackCompat mPlanetCallBackCompat);

    void login(Context context, String userId, String channelId, Callback callback);

    void loadSDKDeeplink(Context context, String packageName);

    boolean isLogin();

    void logout();

    void setAppPlanetHelper(IAppPlanetHelper helper);

    void initPlanerLogin(Application application, String activity, String id);

    void login(Context context, String s, String s1, boolean b);
}
