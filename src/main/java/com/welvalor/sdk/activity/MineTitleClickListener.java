/*
 * Finishes the owning FeedbackMineActivity on every click of the view it is set on.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class MineTitleClickListener implements View.OnClickListener {
    final FeedbackMineActivity activity;

    MineTitleClickListener(FeedbackMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
