/*
 * Click handler on the feedback main screen that tries to open a contact and falls back to copying
 * a number.
 */
package com.welvalor.sdk.activity;

import android.view.View;

import com.welvalor.sdk.R;
import com.welvalor.sdk.util.ViewUtils;

class CopyClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;

    CopyClickListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clipboard copy and the toast run only when openContact returns false.
        if (!ViewUtils.openContact(activity, activity.contactHint)) {
            ViewUtils.copyToClipboard(activity, activity.qqNumber);
            activity.showToast(activity.getString(R.string.feedback_clipboard_text));
        }
    }
}
