/*
 * Base listener for SDK dialogs. The two buttons do nothing unless a subclass overrides them, and
 * taps on the privacy and protocol links go to the callback.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

/**
 * Listener of a dialog shown by the SDK: link taps go to the privacy callback, if any; the flows
 * override the buttons they act on.
 */
class DialogClicks implements OnConfirmClickListener {
    private final OnPrivacyCallback callback;

    DialogClicks(OnPrivacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick(View view) {
    }

    @Override
    public void onNegativeClick(View view) {
    }

    @Override
    public void onPrivacyPolicyClick() {
        // With a null callback, as the runtime permission flow passes, link taps do nothing.
        if (callback != null) {
            callback.onPrivacyPolicyClick();
        }
    }

    @Override
    public void onUserProtocolClick() {
        if (callback != null) {
            callback.onUserProtocolClick();
        }
    }
}
