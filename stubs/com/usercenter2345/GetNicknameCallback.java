// Stand-in for the user-center SDK (com.usercenter2345): the stored nickname of the signed-in account.
package com.usercenter2345;

public interface GetNicknameCallback {
    void getNicknameResult(String nickname);
}
