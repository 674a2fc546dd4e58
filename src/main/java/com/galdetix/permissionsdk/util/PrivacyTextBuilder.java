/*
 * Turns the consent text into a SpannableStringBuilder in which placeholders are swapped for
 * clickable link text. build picks the source text and then calls replaceWithLink twice with the
 * same placeholder. Each call replaces the first occurrence still present, so the call order
 * decides which link comes first. Both spans share one colour and one listener and differ only in
 * their type constant.
 */
package com.galdetix.permissionsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickableSpan;

/**
 * Builds the privacy text. The text is config.mainTitle, or the string stringRes when that is
 * empty. Its first and second occurrences of config.subTitle (the placeholder) become the privacy
 * policy link (config.negativeText) and the user agreement link (config.positiveText), drawn in
 * config.linkColor; taps go to listener.
 */
public class PrivacyTextBuilder {
    private static final int DEFAULT_LINK_COLOR = Color.parseColor("#FF3097FD");

    public static SpannableStringBuilder build(Context context, int stringRes, DialogConfig config,
                                               OnConfirmClickListener listener) {
        // Precondition: stringRes must be a valid string resource whenever config is null or its
        // mainTitle is empty.
        String text = config != null && !TextUtils.isEmpty(config.mainTitle)
                ? config.mainTitle : context.getString(stringRes);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Without a placeholder there is nothing to locate, so the text is returned without spans.
        if (config == null || TextUtils.isEmpty(config.subTitle)) {
            return builder;
        }
        // Zero counts as unset, so a fully transparent link colour can never be chosen.
        int color = config.linkColor != 0 ? config.linkColor : DEFAULT_LINK_COLOR;
        replaceWithLink(builder, config.subTitle, config.negativeText,
                new PrivacyClickableSpan(PrivacyClickableSpan.TYPE_PRIVACY_POLICY, color, listener));
        replaceWithLink(builder, config.subTitle, config.positiveText,
                new PrivacyClickableSpan(PrivacyClickableSpan.TYPE_USER_PROTOCOL, color, listener));
        return builder;
    }

    private static void replaceWithLink(SpannableStringBuilder builder, String placeholder,
                                        String linkText, PrivacyClickableSpan span) {
        // Searches the current text, so after the first replacement the second call finds the next
        // remaining placeholder. If negativeText is empty, the first placeholder is left in place
        // and the user agreement link replaces it instead. Any third occurrence always stays as
        // plain text.
        int start = builder.toString().indexOf(placeholder);
        if (start < 0 || TextUtils.isEmpty(linkText)) {
            return;
        }
        builder.replace(start, start + placeholder.length(), linkText);
        // The span covers exactly the inserted text, and the exclusive bounds keep text inserted
        // later at either edge outside the link.
        builder.setSpan(span, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
