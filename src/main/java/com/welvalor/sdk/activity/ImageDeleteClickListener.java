/*
 * Each delete button gets its own listener bound to one picture's id, so a click removes exactly
 * that picture through the owning screen.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * A picture slot's delete button: drops that picture from the form.
 */
class ImageDeleteClickListener implements View.OnClickListener {
    final FeedbackMainActivity activity;
    final long id;

    ImageDeleteClickListener(FeedbackMainActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.removeImage(id);
    }
}
