// Stand-in for the user-center SDK (com.usercenter2345): init result, 200 when the SDK is ready.
package com.usercenter2345;

public interface UcInitCallBack {
    void initResult(int code, String msg);
}
