/*
 * Keeps the signed-in user's session in shared preferences behind a lazily created singleton.
 * Login is written in two steps: saveLogin stores phone, uid, passid, nickname and gender, then
 * saveUserCookie stores the cookie and a timestamp. isLoginComplete becomes true only once uid,
 * passid and cookie all hold real values. That check drives the cookie header, the cookie name and
 * domain, the phone-bound check and getLoginState. clearSession and logout remove the stored keys,
 * while loggedIn is a separate in-memory flag.
 */
package com.talbevia.session;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.veltetor.base.util.PreferenceUtils;
import com.talbevia.WifiApp;
import com.talbevia.cloudad.CloudAdSdkHelper;
import com.talbevia.utils.PhoneValidator;

public class UserSession {
    /**
     * volatile lets the double-checked getInstance hand every thread a fully built object.
     */
    private static volatile UserSession instance;

    private UserSession() {
    }

    public static final String DEFAULT_APP_ID = "vendor";

    public static final String DEFAULT_PASSPORT_ID = "vendor";
    public static final String KEY_PASSID = "passid";
    public static final String KEY_ACCESS = "access";
    public static final String KEY_UID = "uid";
    public static final String KEY_SEC = "sec";
    public static final String KEY_USER = "user";
    public static final String KEY_USER_COOKIE = "user_cookie";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_TIME = "time";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_AVATOR = "Avator";
    public static final String KEY_WX_AUTHORIZE = "browser_wx_authorize";
    public static final String KEY_BROWSER_IS_GUIDE = "browser_is_guide";
    public static final String DEFAULT_DOMAIN = "vendor.example";
    public static final String KEY_SL_TOKEN = "user_sl_token";
    public static final int STATE_LOGGED_IN = 1;
    /**
     * getLoginState returns STATE_PHONE_BOUND (0), STATE_UNBOUND (1) or STATE_LOGGED_OUT (2).
     */
    public static final int STATE_PHONE_BOUND = 0;
    public static final int STATE_LOGGED_OUT = 2;
    public static final int STATE_UNBOUND = 1;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * An in-memory flag only: it is never read from or written to preferences, so a new instance
     * starts at false, and isLoginComplete does not consult it.
     */
    private boolean loggedIn;

    public boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * The phone is written only if it is valid; an invalid one keeps the previous stored phone.
     * The passid goes under KEY_PASSID. Login is not complete until saveUserCookie has also stored a
     * cookie.
     */
    public void saveLogin(String uid, String passid, String nickname, String phone, String gender) {
        // The phone is written through its own PreferenceUtils call, separate from the editor
        // batch below.
        setPhone(phone);
        writeLoginPrefs(uid, passid, nickname, gender);
    }

    /**
     * A single editor batch that clears the access and sec keys, which are not rewritten here, and
     * replaces uid, passid and gender. The nickname goes under KEY_USER. commit writes
     * synchronously.
     */
    private static void writeLoginPrefs(String uid, String passid, String nickname, String gender) {
        SharedPreferences.Editor editor = PreferenceUtils.getPrefs(WifiApp.getApplication()).edit();
        editor.remove(KEY_PASSID);
        editor.remove(KEY_ACCESS);
        editor.remove(KEY_UID);
        editor.remove(KEY_SEC);
        editor.remove(KEY_USER);
        editor.putString(KEY_PASSID, passid);
        editor.putString(KEY_UID, uid);
        editor.putString(KEY_USER, nickname);
        editor.putString(KEY_GENDER, gender);
        editor.commit();
    }

    /**
     * Stamps KEY_TIME with the current time in milliseconds, which getTime reads back as 0 when
     * nothing was ever saved. Once uid and passid exist, storing a non-empty cookie other than
     * "null" makes isLoginComplete true.
     */
    public static void saveUserCookie(String cookie) {
        SharedPreferences.Editor editor = PreferenceUtils.getPrefs(WifiApp.getApplication()).edit();
        editor.putString(KEY_USER_COOKIE, cookie);
        editor.putLong(KEY_TIME, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Passes null as the default, so a missing key yields null.
     */
    public static String getPref(String key) {
        return PreferenceUtils.getString(WifiApp.getApplication(), key, null);
    }

    public static void removePref(String key) {
        PreferenceUtils.remove(WifiApp.getApplication(), key);
    }

    /**
     * getCookieName reads index 0 and getCookieDomain reads index 1. A complete login gives uid
     * and DEFAULT_DOMAIN; otherwise the result is DEFAULT_PASSPORT_ID and DEFAULT_APP_ID.
     */
    public static String[] getCookieParts() {
        if (UserSession.getInstance().isLoginComplete())
            return new String[]{UserSession.getInstance().getUid(), DEFAULT_DOMAIN};
        return new String[]{DEFAULT_PASSPORT_ID, DEFAULT_APP_ID};
    }

    public static String getCookieName() {
        return getCookieParts()[0];
    }

    public static String getCookieDomain() {
        return getCookieParts()[1];
    }

    /**
     * Drops the singleton so the next getInstance builds a new one. Stored preferences stay, and
     * only the in-memory loggedIn flag is lost.
     */
    public static void clearInstance() {
        instance = null;
    }

    public void reset() {
    }

    public String getUid() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_UID, null);
    }

    public void setUid(String uid) {
        PreferenceUtils.putString(WifiApp.getApplication(), KEY_UID, uid);
    }

    public String getNickname() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_NICKNAME, null);
    }

    public void setNickname(String nickname) {
        PreferenceUtils.putString(WifiApp.getApplication(), KEY_NICKNAME, nickname);
    }

    public String getUser() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_USER, null);
    }

    /**
     * Defaults differ between getters: gender, passid and avatar give an empty string when unset,
     * while uid, nickname, user and cookie give null.
     */
    public String getGender() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_GENDER, "");
    }

    public String getPassid() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_PASSID, "");
    }

    public void setPassid(String passid) {
        PreferenceUtils.putString(WifiApp.getApplication(), KEY_PASSID, passid);
    }

    public String getAvator() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_AVATOR, "");
    }

    public String getUserCookie() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_USER_COOKIE, null);
    }

    public String getCookieHeader() {
        if (isLoginComplete())
            return "I=" + getUserCookie();
        return "";
    }

    public long getTime() {
        return PreferenceUtils.getLong(WifiApp.getApplication(), KEY_TIME, 0L);
    }

    /**
     * Removes each key on its own. Gender and KEY_TIME are kept, so getTime still reports the last
     * cookie save, and removing the guide key makes getBrowserGuide return 1 again.
     */
    public void clearSession() {
        removePref(KEY_PASSID);
        removePref(KEY_ACCESS);
        removePref(KEY_UID);
        removePref(KEY_SEC);
        removePref(KEY_USER);
        removePref(KEY_NICKNAME);
        removePref(KEY_USER_COOKIE);
        removePref(KEY_SL_TOKEN);
        removePref(KEY_PHONE);
        removePref(KEY_AVATOR);
        removePref(KEY_WX_AUTHORIZE);
        removePref(KEY_BROWSER_IS_GUIDE);
        this.setLoggedIn(false);
    }


    /**
     * All three values must be non-empty and must not be the literal text "null". For example, uid
     * "42" with passid "p" and cookie "null" gives false.
     */
    public boolean isLoginComplete() {
        String uid = getUid();
        String passid = getPassid();
        String userCookie = getUserCookie();
        return !(
                TextUtils.isEmpty(uid) || TextUtils.equals(uid, "null")
                        || TextUtils.isEmpty(passid) || TextUtils.equals(passid, "null")
                        || TextUtils.isEmpty(userCookie) || TextUtils.equals(userCookie, "null"));
    }

    /**
     * An invalid stored phone is deleted on the way to false, so later phone reads fall back to
     * their defaults.
     */
    public boolean isPhoneBound() {
        if (isLoginComplete()) {
            String phone = getPhone();
            if (!PhoneValidator.isValidPhone(phone)) {
                removePref(KEY_PHONE);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * logout and signOut behave the same: both clear the stored session, then release the ad SDK
     * helper.
     */
    public void logout() {
        clearAndNotify();
    }

    public void signOut() {
        clearAndNotify();
    }

    private void clearAndNotify() {
        clearSession();
        CloudAdSdkHelper.release();
    }

    public String getPhone() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_PHONE, null);
    }

    public String getPhoneOrEmpty() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_PHONE, "");
    }

    /**
     * Input that fails PhoneValidator leaves the stored phone unchanged.
     */
    public void setPhone(String phone) {
        if (PhoneValidator.isValidPhone(phone))
            PreferenceUtils.putString(WifiApp.getApplication(), KEY_PHONE, phone);
    }

    /**
     * Trace: a complete login with a valid phone gives 0, a complete login without one gives 1 and
     * removes the stored phone, and anything else gives 2.
     */
    public int getLoginState() {
        return isLoginComplete() ? (isPhoneBound() ? STATE_PHONE_BOUND : STATE_UNBOUND) : STATE_LOGGED_OUT;
    }

    public void setWxAuthorize(String openId) {
        PreferenceUtils.putString(WifiApp.getApplication(), KEY_WX_AUTHORIZE, openId);
    }

    public String getWxAuthorize() {
        return PreferenceUtils.getString(WifiApp.getApplication(), KEY_WX_AUTHORIZE, "");
    }
    /**
     * True once any non-empty open id has been stored, and clearSession removes it.
     */
    public boolean hasWxAuthorize() {
        return !TextUtils.isEmpty(getWxAuthorize());
    }

    public void setBrowserGuide(int guide) {
        PreferenceUtils.putInt(WifiApp.getApplication(), KEY_BROWSER_IS_GUIDE, guide);
    }
    /**
     * Defaults to 1 when unset, which includes after clearSession has removed the key.
     */
    public int getBrowserGuide() {
        return PreferenceUtils.getInt(WifiApp.getApplication(), KEY_BROWSER_IS_GUIDE, 1);
    }
}
