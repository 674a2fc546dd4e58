/*
 * Click handler that closes the image viewer through the pager adapter's activity reference. It
 * does nothing once that reference is null or no longer holds the activity.
 */
package com.welvalor.sdk.activity;

import android.view.View;

class ImageShowBackListener implements View.OnClickListener {
    final ImagePagerAdapter holder;

    ImageShowBackListener(ImagePagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.activityRef != null) {
            ImageShowActivity activity = (ImageShowActivity) holder.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
