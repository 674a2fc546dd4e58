/*
 * Callbacks an app supplies to the planet SDK layer through IPlanetManager.setAppPlanetHelper. It
 * provides ids, the channel, a share title and QR bitmaps, and it receives the statistics events
 * and the login, init, QR-code and cookie results.
 */
package com.veltetor.compats.planetsdk;

import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IAppPlanetHelper {

    String getWlbUUid();

    String getShareTitleForWx();

    String getAppChannel();

    boolean checkSDK();

    void onTJEvent(String eventName);

    void onBrowserPlanetCookieListenerError();

    Bitmap createQRCode(String content, int width, int height);

    void onPlanetQrcodeCallBackError(SHARE_MEDIA shareMedia);

    void onPlanetLoginCallBackSuccess(boolean authRst);

    void onPlanetLoginCallBackError();

    void onPlanetSDKInitCallbackfail();

    void onPlanetSDKInitCallbackSuccess();

}
