/*
 * Callback for a permission dialog's positive and negative buttons, which also inherits the
 * privacy link callbacks of InnerPrivacyCallback.
 */
package com.galdetix.permissionsdk.listener;

import android.view.View;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

/**
 * Button clicks of a permission dialog; the link taps in the privacy text come here too.
 */
public interface OnConfirmClickListener extends InnerPrivacyCallback {
    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
