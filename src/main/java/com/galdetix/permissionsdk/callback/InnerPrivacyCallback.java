package com.galdetix.permissionsdk.callback;

/**
 * Taps on the links inside the privacy text.
 */
public interface InnerPrivacyCallback {
    void onPrivacyPolicyClick();

    void onUserProtocolClick();
}
