/*
 * After every edit, passes the content's current length and a fixed limit of 200 to the owning
 * screen; the before-change and on-change hooks are left empty.
 */
package com.welvalor.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "n/200" tip in step with the typed content.
 */
class ContentTextWatcher implements TextWatcher {
    final FeedbackMainActivity activity;

    ContentTextWatcher(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateTipsText(s.length(), 200);
    }
}
