/*
 * Focus handler that swaps the contact field's background between the theme's normal and focus
 * drawables and, on gaining focus, posts a task that adjusts the main list's scroll.
 */
package com.welvalor.sdk.activity;

import android.util.TypedValue;
import android.view.View;


class InputFocusListener implements View.OnFocusChangeListener {
    final FeedbackMainActivity activity;

    InputFocusListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (activity.contactEdit != null) {
            TypedValue normalBgTypedValue = new TypedValue();
            // Drawable ids are resolved from the current theme on every change, so the theme
            // attributes decide both backgrounds.
            activity.getTheme().resolveAttribute(com.talbevia.R.attr.fb_inner_content_normal_bg, normalBgTypedValue, true);
            int normalBg = normalBgTypedValue.resourceId;
            TypedValue focusBgTypedValue = new TypedValue();
            activity.getTheme().resolveAttribute(com.talbevia.R.attr.fb_inner_content_focus_bg, focusBgTypedValue, true);
            int focusBg = focusBgTypedValue.resourceId;

            activity.contactEdit.setBackgroundResource(hasFocus ? focusBg : normalBg);
        }

        if (hasFocus) {
            // Only gaining focus schedules the scroll; losing focus just restores the normal
            // background.
            activity.postRunnable(new FocusScrollRunnable(this));
        }
    }
}
