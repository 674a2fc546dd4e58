/*
 * Puts the picker's selectedItems into a new Intent, marks the result OK and finishes, so the
 * calling screen receives the list in onActivityResult.
 */
package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns the chosen pictures under "select_result".
 */
class SelectCommitClickListener implements View.OnClickListener {
    final ImageSelectActivity activity;

    SelectCommitClickListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_result", activity.selectedItems);
        // The result is set before finish so that it is delivered when the screen closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
