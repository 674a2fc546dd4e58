/*
 * Shows the privacy-consent dialog as a subclass of the permission SDK's dialog base. setConfig
 * keeps the privacy part of the dialog arguments. When the inflated view arrives in
 * onViewInitialized, the method looks up the title, content and button views, hides the close icon
 * and applies that config through bindConfig. The content is a spannable whose link spans receive
 * taps through LinkMovementMethod. setConfig must be called before onViewInitialized, because
 * bindConfig reads the field only there.
 */
package com.talbevia.epermission;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetix.permissionsdk.model.DialogArgs;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.util.ButtonDrawableFactory;
import com.galdetix.permissionsdk.util.PrivacyTextBuilder;
import com.talbevia.R;

public class BrowserPmsPrivacyDialog extends AbstractPmsDialog {
    public static final String TAG = "BrowserPmsPrivacyDialog";

    /**
     * Privacy config taken from DialogArgs. It stays null if setConfig was never called, and
     * bindConfig then skips the title and button styling.
     */
    private DialogConfig config;
    private TextView titleView;
    private TextView contentView;
    private TextView positiveBtn;
    private TextView negativeBtn;

    /**
     * A null argument leaves any earlier config in place rather than clearing it.
     */
    public void setConfig(DialogArgs config) {
        if (config != null) {
            this.config = config.privacyConfig;
        }
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_title_tv);
        contentView = view.findViewById(R.id.pms_privacy_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);
        // This dialog rejects with its button rather than the layout's close icon.
        negativeBtn.setVisibility(View.VISIBLE);
        view.findViewById(R.id.pms_close_iv).setVisibility(View.INVISIBLE);
        bindConfig();
    }

    /**
     * Each setting replaces the layout default only when it is set; empty text and a zero colour
     * or resource id count as unset.
     */
    private void bindConfig() {
        if (config != null) {
            if (!TextUtils.isEmpty(config.title)) {
                titleView.setText(config.title);
            }

            if (!TextUtils.isEmpty(config.positiveBtnText)) {
                positiveBtn.setText(config.positiveBtnText);
            }

            // Zero means unset, so a colour value of 0x00000000 can never be applied here.
            if (config.positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(config.positiveBtnTextColor);
            }

            // A background resource takes precedence over a colour. With neither set, the default
            // colour is written back into the shared config object itself.
            if (config.positiveBtnBgRes != 0) {
                positiveBtn.setBackgroundResource(config.positiveBtnBgRes);
            } else {
                if (config.positiveBtnBgColor == 0) {
                    config.positiveBtnBgColor = Color.parseColor("#FF3097FD");
                }
                // Builds a drawable from the colour and corner radius; a null result leaves the
                // layout's own background.
                Drawable background = ButtonDrawableFactory.createDrawable(getContext(), config.positiveBtnBgColor, config.positiveBtnRadius, false);
                if (background != null) {
                    positiveBtn.setBackgroundDrawable(background);
                }
            }
        }

        // Taps on the links in this text go to mInnerConfirmClickListener, which is inherited from
        // the base dialog.
        SpannableStringBuilder content = PrivacyTextBuilder.build(
                getContext(),
                R.string.permission_privacyconfig_content,
                config,
                mInnerConfirmClickListener);
        // A transparent highlight stops a tapped link from flashing a coloured box.
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int onCreateView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the caller, not this method, adds the view to the container.
        return LayoutInflater.from(getContext()).inflate(R.layout.pms_dialog_privacy, container, false);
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
