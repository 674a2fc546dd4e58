/*
 * Pushes an account's login state, or a logout, to the other side of the bridge; KEY equals this
 * interface's full name.
 */
package com.zalbevan.protocol;

/**
 * 登录状态桥
 */
public interface ILoginBridge {
    String KEY = "com.zalbevan.protocol.ILoginBridge";

    void login(String account, boolean loggedIn);

    void logout();
}
