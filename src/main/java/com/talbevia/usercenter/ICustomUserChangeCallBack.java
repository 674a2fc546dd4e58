/*
 * Listener with one callback per profile change; a phone change also reports whether a phone is
 * now bound.
 */
package com.talbevia.usercenter;

/**
 * 自定义用户信息修改监听
 */
public interface ICustomUserChangeCallBack {
    void onAvatarChanged(String newUrl);

    void onNicknameChanged(String newNickname);

    void onEmailChanged(String newEmail);

    void onPhoneChanged(boolean isBind, String phoneNum);

    void onPasswordChanged();


}
