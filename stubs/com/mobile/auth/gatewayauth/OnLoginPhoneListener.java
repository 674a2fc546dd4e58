// Stand-in for the one-tap login SDK's login-phone callback.
package com.mobile.auth.gatewayauth;

public interface OnLoginPhoneListener {
    void onGetLoginPhone(String maskedPhone, String agreementTitle, String agreementUrl);

    void onGetFailed(String result);
}
