// Stand-in for the user-center SDK's silent login callback (com.union.callback).
package com.union.callback;

import com.usercenter2345.library1.model.User;

public interface ILoginInBackgroundCallBack {
    void onSuccess(String cookie, User user);

    void onError();

    void onLoginInBackgroundStart();

    void onTimeOut();
}
