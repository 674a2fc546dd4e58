// Stand-in for the user-center SDK (com.usercenter2345): the login screen's callback.
package com.usercenter2345.callback;

import com.usercenter2345.library1.model.User;

public abstract class ILoginCallBack {
    public abstract void onTouristToLoginFail(int code, String msg);

    public abstract void onLoginSuccess(String cookie, User user, int type, int isBinding);

    public abstract void onProtocolClick(String string);

    public abstract void onPrivacyClick(String string);

    public abstract void onOperatorProtocolClick(String name, String url);
}
