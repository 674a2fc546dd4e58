/*
 * Warning dialog with a title, clickable privacy text and two buttons, filled from a DialogConfig
 * that setDialogConfig must set before the view is created. onViewInitialized finds the views, and
 * bindContent copies non-empty texts and non-zero text colors onto them. It then gives each button
 * a background from its resource id or, when there is none, from its color and radius. Unlike the
 * privacy dialog, this dialog always returns the negative button as its negative control, and
 * nothing here toggles its visibility.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.galdetix.permissionsdk.util.ButtonDrawableFactory;
import com.galdetix.permissionsdk.util.PrivacyTextBuilder;

public class PmsPrivacyWarningDialog extends BasePmsDialog {
    public static final String TAG = "PmsPrivacyWarningDialog";

    private DialogConfig dialogConfig;
    private TextView titleView;
    private TextView contentView;
    private TextView positiveBtn;
    private TextView negativeBtn;

    /**
     * Only bindContent reads this config, and it does so once, so setting it after the view exists
     * does not change what is shown.
     */
    public void setDialogConfig(DialogConfig config) {
        this.dialogConfig = config;
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_privacy_warning_title_tv);
        contentView = view.findViewById(R.id.pms_privacy_warning_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);

        bindContent();
    }

    private void bindContent() {
        if (dialogConfig != null) {
            if (!TextUtils.isEmpty(dialogConfig.title)) {
                titleView.setText(dialogConfig.title);
            }
            if (!TextUtils.isEmpty(dialogConfig.positiveBtnText)) {
                positiveBtn.setText(dialogConfig.positiveBtnText);
            }
            // Zero means unset for colors and resource ids, so a color of 0 is never applied.
            if (dialogConfig.positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(dialogConfig.positiveBtnTextColor);
            }
            if (!TextUtils.isEmpty(dialogConfig.negativeBtnText)) {
                negativeBtn.setText(dialogConfig.negativeBtnText);
            }
            if (dialogConfig.negativeBtnTextColor != 0) {
                negativeBtn.setTextColor(dialogConfig.negativeBtnTextColor);
            }
            // The resource id wins over the color. An unset color is replaced by a fixed default
            // that is stored back into the config, so the same config reused elsewhere now carries
            // that default.
            if (dialogConfig.positiveBtnBgRes != 0) {
                ButtonDrawableFactory.setBackgroundRes(positiveBtn, dialogConfig.positiveBtnBgRes);
            } else {
                if (dialogConfig.positiveBtnBgColor == 0) {
                    dialogConfig.positiveBtnBgColor = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = ButtonDrawableFactory.createDrawable(
                        getContext(), dialogConfig.positiveBtnBgColor, dialogConfig.positiveBtnRadius, false
                );
                if (drawable != null) {
                    positiveBtn.setBackgroundDrawable(drawable);
                }
            }
            // The negative button follows the same precedence, with its own fixed default color
            // and the last factory argument set to true.
            if (dialogConfig.negativeBtnBgRes != 0) {
                ButtonDrawableFactory.setBackgroundRes(negativeBtn, dialogConfig.negativeBtnBgRes);
            } else {
                if (dialogConfig.negativeBtnBgColor == 0) {
                    dialogConfig.negativeBtnBgColor = Color.parseColor("#FFFFFFFF");
                }
                Drawable drawable = ButtonDrawableFactory.createDrawable(
                        getContext(), dialogConfig.negativeBtnBgColor,
                        dialogConfig.negativeBtnRadius, true
                );
                if (drawable != null) {
                    negativeBtn.setBackgroundDrawable(drawable);
                }
            }
        }
        // This runs even with a null config, passing null to PrivacyTextBuilder; the text comes
        // from pms_privacy_warning_content.
        SpannableStringBuilder content = PrivacyTextBuilder.build(getContext(), R.string.pms_privacy_warning_content, dialogConfig, mInnerConfirmClickListener);
        // A transparent highlight hides the pressed-link tint, and LinkMovementMethod lets the
        // clickable spans receive taps.
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy_warning;
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }
}
