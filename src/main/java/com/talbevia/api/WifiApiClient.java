/*
 * Builds request parameters for the Wi-Fi password service and posts them through NetworkClient.
 * Each request starts from createCommonParams, which holds plain app and OS fields. The call's own
 * JSON goes to encryptParams, which adds device and session identifiers and encrypts the whole
 * object into one string sent under the data key. sharePassword and getPassword build their JSON
 * and follow the same path as postWithParams, but to fixed endpoints.
 */
package com.talbevia.api;

import android.text.TextUtils;

import com.network.request.NetworkClient;
import com.veltetor.base.util.ResourceUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.talbevia.session.UserSession;
import com.talbevia.R;
import com.talbevia.WifiApp;
import com.talbevia.a.SecBrowser;
import com.talbevia.app.Browser;
import com.talbevia.utils.DeviceInfo;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiApiClient {
    /**
     * Resolved once, when the class loads, from a string resource, so Browser.getApplication()
     * must already return the application the first time this class is touched.
     */
    public static final String ABOUT_WEB_URL = ResourceUtils.getString(Browser.getApplication(), R.string.about_web_url);
    public static final String KEY_PASS_ID = "passid";
    public static final String KEY_COOKIE = "cookie";
    public static final String KEY_DATA = "data";
    public static final String KEY_COOKIE_I = "cookieI";
    public static final String KEY_PLATFORM = "commonPlatform";
    public static final String KEY_APP_VERSION = "commonAppVersion";
    public static final String KEY_APP_VERSION_CODE = "commonAppVersionCode";
    public static final String KEY_PACKAGE_NAME = "commonPackagename";
    public static final String KEY_OS_VERSION = "commonOSVersion";
    public static final String KEY_OS_VERSION_NAME = "commonOSVersionName";
    public static final String KEY_HOT_APP_VERSION = "commonHotAppVersion";
    public static final String KEY_HOT_APP_VERSION_CODE = "commonHotAppVersionCode";
    public static final String KEY_CHANNEL = "commonChannel";
    public static final String KEY_APP_NAME = "commonAppName";
    public static final String KEY_IMEI = "commonImei";
    public static final String KEY_UID = "commonUid";
    public static final String KEY_REG_ID = "commonRegId";
    public static final String KEY_TOKEN = "token";
    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;
    public static final String URL_CAN_WIFI = "https://houtai.vendor.example/h5/service/canWiFi.html";
    public static final String URL_CAN_WIFI_SHARE = "https://houtai.vendor.example/h5/service/canWiFiShare.html";
    public static final String URL_CAN_WIFI_SERVICE = "https://houtai.vendor.example/h5/service/canWiFiService.html";
    public static final String URL_PRIVACY = "https://houtai.vendor.example/h5/privacy/canWiFi.html";
    public static final String URL_GET_PASSWORD = "https://mbrowser.vendor.example/wifi/getPassword";
    public static final String URL_SHARE_PASSWORD = "https://mbrowser.vendor.example/wifi/sharePassword";

    /**
     * Fields sent unencrypted on every request; the two hot-app version keys are always empty
     * strings. A new HttpParams is built on each call, so a caller may add to it without affecting
     * other requests.
     */
    public static HttpParams createCommonParams() {
        HttpParams httpParams = new HttpParams();
        httpParams.put(KEY_APP_NAME, DeviceInfo.getAppName());
        httpParams.put(KEY_CHANNEL, DeviceInfo.getChannel());
        httpParams.put(KEY_APP_VERSION, DeviceInfo.getVersionName());
        httpParams.put(KEY_PLATFORM, DeviceInfo.getOsName());
        httpParams.put(KEY_APP_VERSION_CODE, DeviceInfo.getVersionCode());
        httpParams.put(KEY_PACKAGE_NAME, DeviceInfo.getPackageName());
        httpParams.put(KEY_OS_VERSION, DeviceInfo.getSdkVersion());
        httpParams.put(KEY_OS_VERSION_NAME, DeviceInfo.getOsVersion());
        httpParams.put(KEY_HOT_APP_VERSION, "");
        httpParams.put(KEY_HOT_APP_VERSION_CODE, "");
        return httpParams;
    }

    /**
     * Common fields plus identifiers, where each identifier key is added only when DeviceInfo
     * returns a non-empty value, so a device with no IMEI sends no commonImei key at all rather
     * than an empty one.
     */
    public static HttpParams createFullParams() {
        HttpParams httpParams = createCommonParams();
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            httpParams.put(KEY_IMEI, DeviceInfo.getImei());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStatId())) {
            httpParams.put(KEY_UID, DeviceInfo.getStatId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getPendingValue())) {
            httpParams.put(KEY_REG_ID, DeviceInfo.getPendingValue());
        }
        return httpParams;
    }

    /**
     * Copies the caller's keys first, then adds identifiers and the pass id, so those keys
     * overwrite any caller value of the same name: a caller commonImei of "x" with device IMEI "y"
     * ends as "y". A null object yields only the added fields. Any exception, whether while
     * copying or encrypting, is printed and an empty string is returned, so callers still post the
     * request with an empty data value.
     */
    public static String encryptParams(JSONObject object) {
        String encryptData = "";
        try {
            JSONObject data = new JSONObject();
            if (null != object) {
                Iterator it = object.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    data.put(key, object.get(key));
                }
            }
            String imei = DeviceInfo.getImei();
            if (!TextUtils.isEmpty(imei)) {
                data.put(KEY_IMEI, imei);
            }
            String uid = DeviceInfo.getStatId();
            if (!TextUtils.isEmpty(uid)) {
                data.put(KEY_UID, uid);
            }
            String regId = DeviceInfo.getPendingValue();
            if (!TextUtils.isEmpty(regId)) {
                data.put(KEY_REG_ID, regId);
            }

            String passId = UserSession.getInstance().getPassid();
            if (!TextUtils.isEmpty(passId)) {
                data.put(KEY_PASS_ID, passId);
            }

            // This check is the reverse of the identifiers above: a cookieI supplied by the caller
            // is kept, and the session cookie fills in only when it is absent.
            if (!data.has(KEY_COOKIE_I)) {
                String cookie = UserSession.getInstance().getUserCookie();
                if (!TextUtils.isEmpty(cookie)) {
                    data.put(KEY_COOKIE_I, cookie);
                }
            }

            encryptData = SecBrowser.encryptAES(WifiApp.getApplication(), data.toString());
        }catch (Exception e){
            e.printStackTrace();
            encryptData = "";
        }
        return encryptData;
    }

    /**
     * @param url ：请求地址
     * @param params ： 参数
     * @param callback
     */
     public static void postWithParams(String url, JSONObject params, AbsCallback callback) {
        // A null or empty URL returns before anything is built, so the callback is never invoked.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // Common fields stay in plain form; only the caller's JSON, merged with the identifiers,
        // travels encrypted under data.
        HttpParams httpParams = createCommonParams();
        httpParams.put(KEY_DATA, encryptParams(params));
        NetworkClient.post(url, httpParams, callback);
    }

    /**
     * The BSSID is sent as mac and the capability string as encryptionMode. If building the JSON
     * throws JSONException, nothing is posted and the callback is not called.
     */
    public static void sharePassword(String name, String password, String bssid, String capability, AbsCallback callback) {
        HttpParams httpParams = createCommonParams();

        try {
            JSONObject object = new JSONObject();
            object.put("mac", bssid);
            object.put("password", password);
            object.put("wifiName", name);
            //加密方式
            object.put("encryptionMode", capability);

            httpParams.put(KEY_DATA, encryptParams(object));
            NetworkClient.post(URL_SHARE_PASSWORD, httpParams, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a stored password by BSSID, sent as mac. Any exception while building or posting is
     * caught with no logging, and the callback then never fires.
     */
    public static void getPassword(String bssid, AbsCallback callback) {
        HttpParams httpParams = createCommonParams();

        try {
            JSONObject object = new JSONObject();
            object.put("mac", bssid);
            httpParams.put(KEY_DATA, encryptParams(object));
            NetworkClient.post(URL_GET_PASSWORD, httpParams, callback);
        } catch (Exception e) {
        }
    }
}
