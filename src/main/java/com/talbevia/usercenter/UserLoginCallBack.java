/*
 * Login callback for the user-center SDK. On success it closes the SDK login screen, hands the
 * user and cookie to UserCenterManager, runs the onLoginComplete hook for subclasses, then resets
 * UserSession. Protocol, privacy and operator-link taps open WebViewActivity pages.
 */
package com.talbevia.usercenter;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.util.Logger;
import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.callback.ILoginCallBack;
import com.usercenter2345.library1.model.User;
import com.talbevia.WebViewActivity;
import com.talbevia.session.UserSession;

/**
 * 登录监听回调
 */
public class UserLoginCallBack extends ILoginCallBack {

    /**
     * Set through addPropEvent but never read in this class.
     */
    public PropEvent propEvent;
    /**
     * 登录来源
     */
    public String loginSource = null;

    /**
     * @param loginSource 登录来源
     */
    public UserLoginCallBack(String loginSource) {
        this.loginSource = loginSource;
        Logger.d("UserCenterLoginCallBack", "漏斗事件 - 登录来源:" + loginSource);
    }

    /**
     * Leaves loginSource null.
     */
    public UserLoginCallBack() {
    }


    public void addPropEvent(PropEvent propEvent) {
        this.propEvent = propEvent;
    }

    /**
     * A failed guest-to-login upgrade is ignored.
     */
    @Override
    public void onTouristToLoginFail(int code, String msg) {

    }

    @Override
    public void onLoginSuccess(String cookie, User user, int type, int isBinding) {

        Logger.d("ILoginCallBack", "user:" + user + "  loginType:" + type + "  noticeStatus:" + isBinding);

        UserCenterSDK.getInstance().finishLoginActivity();
        // This runs before the session reset, so UserCenterManager has the new user and
        // onLoginComplete has fired by the time UserSession.reset runs.
        cacheLoginUser(cookie, user, type);

        UserSession.getInstance().reset();
    }


    private void cacheLoginUser(String cookie, User user, int loginType) {
        UserCenterManager.getInstance().handleLoginUser(user, cookie);

        onLoginComplete(cookie, user, loginType);
    }

    /**
     * Empty hook, called from cacheLoginUser with the same cookie, user and login type received by
     * onLoginSuccess.
     */
    protected void onLoginComplete(String cookie, User user, int loginType) {
    }

    @Override
    public void onProtocolClick(String string) {
        WebViewActivity.startLicencePage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER);
    }

    @Override
    public void onPrivacyClick(String string) {
        WebViewActivity.startPrivacyPage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER);
    }

    @Override
    public void onOperatorProtocolClick(String name, String url) {
        // Opens the operator's own agreement page at the URL supplied by the SDK.
        WebViewActivity.start(url, null, WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER);
    }


}
