// Stand-in for the user-center SDK (com.usercenter2345): answer of requestUserInfo.
package com.usercenter2345.callback;

import com.usercenter2345.library1.model.User;

public interface UserInfoRequestCallBack {
    void onSuccess(User user, String loginString, int loginType);

    void onFail(int errorCode, String errorDes);
}
