/*
 * Wraps an int login flag. isLoggedIn holds only when state equals STATE_LOGGED_IN (2).
 */
package com.talbevia.usercenter;

/**
 * 用户登录状态
 */
public class UserLoginState {
    /**
     * 游客
     */
    public static final int STATE_GUEST = 1;
    /**
     * 已登录
     */
    public static final int STATE_LOGGED_IN = 1 << 1;

    /**
     * 用户登录的标志 1:游客 2:已登录
     */
    public int state;

    public UserLoginState(int newState){
        state = newState;
    }

    public boolean isLoggedIn(){
        // Uses exact equality, not a bit test, so guest (1) and any other value read as not logged
        // in.
        return state == STATE_LOGGED_IN;
    }

}
