// Stand-in for the user-center SDK (com.usercenter2345): the stored avatar of the signed-in account.
package com.usercenter2345;

public interface GetAvatorCallback {
    void getAvatorResult(boolean success, String data);
}
