/*
 * Clickable text span that sends a tap to one of two callback methods, chosen by its type, and
 * draws its text in the given color.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;

public class PrivacyClickableSpan extends ClickableSpan {

    public static final int TYPE_PRIVACY_POLICY = 0;
    public static final int TYPE_USER_PROTOCOL = 1;

    private int type;
    private long lastClickTime = 0;
    private int color;
    private InnerPrivacyCallback callback;

    public PrivacyClickableSpan(int type, int color, InnerPrivacyCallback callback) {
        this.type = type;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Taps within 800 ms of the last accepted tap are ignored, and since lastClickTime starts
        // at 0 the first tap always passes. For example, taps at t, t+500 and t+800 fire only at t
        // and t+800. The timing is kept per span, and a type other than the two constants does
        // nothing.
        long nowTime = System.currentTimeMillis();
        long interval = 800;
        if (nowTime - lastClickTime >= interval) {
            lastClickTime = nowTime;
            if (this.type == TYPE_PRIVACY_POLICY) {
                if (null != callback) {
                    callback.onPrivacyPolicyClick();
                }
            } else if (this.type == TYPE_USER_PROTOCOL) {
                if (null != callback) {
                    callback.onUserProtocolClick();
                }
            }
        }

    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the color is set and super is not called, so the link is drawn without the default
        // underline.
        ds.setColor(this.color);
    }
}
