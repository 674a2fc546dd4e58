/*
 * Focus handler for the feedback content field that restyles it and its tip text from theme
 * attributes. The field's background switches between the normal and focus drawables, and the tip
 * text switches between the normal and focus colors.
 */
package com.welvalor.sdk.activity;

import android.util.TypedValue;
import android.view.View;


class TextFocusListener implements View.OnFocusChangeListener {
    final FeedbackMainActivity activity;

    TextFocusListener(FeedbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (activity.contentEdit != null) {
            TypedValue normalBgTypedValue = new TypedValue();
            activity.getTheme().resolveAttribute(com.talbevia.R.attr.fb_inner_content_normal_bg, normalBgTypedValue, true);
            int normalBg = normalBgTypedValue.resourceId;
            TypedValue focusBgTypedValue = new TypedValue();
            activity.getTheme().resolveAttribute(com.talbevia.R.attr.fb_inner_content_focus_bg, focusBgTypedValue, true);
            int focusBg = focusBgTypedValue.resourceId;

            activity.contentEdit.setBackgroundResource(hasFocus ? focusBg : normalBg);
        }

        // Each view is checked separately, so a missing tip text still lets the background change.
        if (activity.contentTipsText != null) {
            TypedValue normalColorTypedValue = new TypedValue();
            activity.getTheme().resolveAttribute(com.talbevia.R.attr.fb_inner_extra_text_color, normalColorTypedValue, true);
            // Colors use TypedValue.data, the resolved color value, while the backgrounds above
            // use resourceId, because setTextColor takes a color and setBackgroundResource takes a
            // resource id.
            int normalColor = normalColorTypedValue.data;
            TypedValue focusColorTypedValue = new TypedValue();
            activity.getTheme().resolveAttribute(com.talbevia.R.attr.fb_inner_focus_text_color, focusColorTypedValue, true);
            int focusColor = focusColorTypedValue.data;

            activity.contentTipsText.setTextColor(hasFocus ? focusColor : normalColor);
        }
    }

}
