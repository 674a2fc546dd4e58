/*
 * Finishes the picker without calling setResult, so the caller gets the cancelled result instead
 * of a selection.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class SelectBackClickListener implements View.OnClickListener {
    final ImageSelectActivity activity;

    SelectBackClickListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
