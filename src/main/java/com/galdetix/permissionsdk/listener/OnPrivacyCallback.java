/*
 * Callers implement it to learn the user's choice in the consent dialogs: agree, disagree, a tap
 * on either link, or a failure through onError.
 */
package com.galdetix.permissionsdk.listener;

/**
 * Outcome of the privacy consent dialogs shown by PermissionRequester.request.
 */
public interface OnPrivacyCallback {
    void onAgreeClick();

    void onDisagreeClick();

    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    /**
     * Consent is given, now or earlier.
     */
    void onPrivacyAndProtocolAgreed();

    void onError();
}
