/*
 * Keeps the SDK's configuration in one shared object reached through instance(). The host writes
 * values through the setters, and FeedbackBaseActivity reads the theme and title values each time
 * a screen is created, so a change only affects screens built afterwards. Every field starts at
 * its Java default except titleBarVisible, which starts true. Several getters ignore all state and
 * return fixed values, and the contact getters reuse the two user fields instead of storing their
 * own.
 */
package com.welvalor.sdk;

import android.text.TextUtils;
import android.view.View;

/**
 * The SDK's settings, one per process: what the host sets through {@link FeedbackSdk}, read by the
 * screens and the requests.
 */
public class FeedbackManager {
    /**
     * A style resource id; 0 means FeedbackBaseActivity calls no setTheme, so each screen keeps
     * the theme it already has.
     */
    private int themeStyle;
    private View.OnClickListener entryClickListener;
    private OnPermissionCheckListener permissionCheckListener;
    private String appId;
    private String appKey;
    private String secret;
    private String address;
    private double latitude;
    private double altitude;
    private boolean debugEnabled;
    private boolean debugTagEnabled;
    private String userId;
    private String userName;
    private String customTitle;
    private boolean titleBarVisible = true;

    /**
     * Not public, so code outside the package reaches the settings only through instance().
     */
    FeedbackManager() {
    }

    public static FeedbackManager instance() {
        return FeedbackManagerHolder.instance;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    /**
     * The style stays in this singleton for the rest of the process, so every screen opened later
     * uses it.
     */
    public void setThemeStyleAnimated(int themeStyle, boolean isNeedCache) {
        this.themeStyle = themeStyle;
    }

    public int getThemeStyle() {
        return themeStyle;
    }

    /** The key and its secret sign every request, so both are needed. */
    public boolean isConfigured() {
        // TextUtils.isEmpty treats null like an empty string, so this stays false until setAppKey
        // supplies two non-empty values; setAppKey("k", null) still leaves it false.
        return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secret);
    }

    public void setEntryClickListener(View.OnClickListener listener) {
        this.entryClickListener = listener;
    }

    /** The contact row's click: the host's entry listener when it set one. */
    public View.OnClickListener getQqClickListener() {
        // Returns the listener stored by setEntryClickListener, or null when the host never set
        // one.
        return entryClickListener;
    }

    public void setPermissionCheckListener(OnPermissionCheckListener listener) {
        this.permissionCheckListener = listener;
    }

    public OnPermissionCheckListener getPermissionCheckListener() {
        return permissionCheckListener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Key and secret are always replaced as a pair, so a later call with a null secret also turns
     * isConfigured false.
     */
    public void setAppKey(String appKey, String secret) {
        this.appKey = appKey;
        this.secret = secret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * All three values change together; latitude and altitude read 0.0 until this runs.
     */
    public void setLocation(String address, double latitude, double altitude) {
        this.address = address;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Changes only the name; a userId stored earlier by setUserInfo stays as it was.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * These two values also back getQqNumber and getContactInfo, so this call changes the contact
     * row as well.
     */
    public void setUserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The host hands its contact through the user info: the id is the number the contact row
     * shows and copies, the name the key that opens the contact.
     */
    public String getQqNumber() {
        // Reads the same field as getUserId.
        return userId;
    }

    public String getContactInfo() {
        // Reads the same field as getUserName, so setUserName changes this value too.
        return userName;
    }

    public boolean isQqIconVisible() {
        // This getter and the four after it return fixed values that no setter changes: the icon
        // always shows, both hints are null, the minimum content length is 5 and the list is
        // always shown.
        return true;
    }

    public String getContentHint() {
        return null;
    }

    public String getContactHint() {
        return null;
    }

    public int getMinContentLength() {
        return 5;
    }

    public boolean isShowFeedbackList() {
        return true;
    }

    public void setDebugTagEnabled(boolean debugTagEnabled) {
        this.debugTagEnabled = debugTagEnabled;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getCustomTitle() {
        return customTitle;
    }

    public void setTitleBarVisible(boolean titleBarVisible) {
        this.titleBarVisible = titleBarVisible;
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }
}
