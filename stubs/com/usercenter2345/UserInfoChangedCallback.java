// Stand-in for the user-center SDK (com.usercenter2345): profile changes made on the SDK's screens.
package com.usercenter2345;

public interface UserInfoChangedCallback {
    void onPhoneChanged(String phone);

    void onEmailChanged(String email);

    void onPasswordChanged();

    void onAvatarChanged();

    void onNicknameChanged(String nickname);
}
