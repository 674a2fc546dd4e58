/*
 * Shows a permission-settings dialog with a title, a second title, content text and two buttons,
 * styled from a DefaultUiConfig. The config must be passed to setUiConfig before onViewInitialized
 * runs, because setupUi reads it only once, at that point. With no config, the layout's own texts
 * and styles stay. The getter overrides expose both buttons to the base dialog.
 */
package com.veltetor.compats.epermission;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetor.base.model.INoProGuard;
import com.galdetix.permissionsdk.util.ButtonDrawableFactory;
import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.stockbrowser.compats.R;

public class BrowserPmsSettingDialog extends AbstractPmsDialog implements INoProGuard {

    public static final String TAG = "BrowserPmsSettingDialog";

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mPositiveBtn;
    private TextView mNegativeBtn;
    private TextView mSettingTitleTv;

    /**
     * Stays null until setUiConfig is called, and setupUi skips all styling while it is null.
     */
    private DefaultUiConfig mUiConfig = null;

    public void setUiConfig(DefaultUiConfig config) {
        this.mUiConfig = config;
    }

    /**
     * Returns 0, since this class builds its view in the inflater overload below.
     */
    @Override
    public int onCreateView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so container only supplies layout parameters. The
        // passed inflater is not used.
        return LayoutInflater.from(getContext()).inflate(R.layout.browser_pms_dialog_setting, container, false);
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mTitleTv = view.findViewById(R.id.pms_title_tv);
        mSettingTitleTv = view.findViewById(R.id.pms_forever_reject_title_tv);
        mContentTv = view.findViewById(R.id.pms_forever_reject_content_tv);
        mPositiveBtn = view.findViewById(R.id.pms_positive_btn);
        mNegativeBtn = view.findViewById(R.id.pms_negative_btn);
        // Any exception while styling is printed and swallowed, so the dialog still shows with
        // whatever styling was applied before it.
        try {
            setupUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupUi() {
        if (mUiConfig != null) {
            if (!TextUtils.isEmpty(mUiConfig.title)) {
                mTitleTv.setText(mUiConfig.title);
            }

            if (!TextUtils.isEmpty(mUiConfig.title2)) {
                mSettingTitleTv.setText(mUiConfig.title2);
            }

            if (!TextUtils.isEmpty(mUiConfig.subtitle)) {
                mContentTv.setText(mUiConfig.subtitle);
            }

            // For each color and resource field here, 0 means unset, so a literal color value of 0
            // is never applied.
            if (mUiConfig.positiveBtnTextColor != 0) {
                mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
            }

            // A background resource wins over a color. Only when the resource is 0 is a drawable
            // built from the color and radius.
            if (mUiConfig.positiveBtnBgRes != 0) {
                mPositiveBtn.setBackgroundResource(mUiConfig.positiveBtnBgRes);
            } else {
                // The fallback color is written back into the config object, so anything reading
                // it later sees this default instead of 0.
                if (mUiConfig.positiveBtnBgColor == 0) {
                    mUiConfig.positiveBtnBgColor = Color.parseColor("#FF3097FD");
                }

                Drawable drawable = ButtonDrawableFactory.createDrawable(getContext(),
                        mUiConfig.positiveBtnBgColor, mUiConfig.positiveBtnRadius, false);
                // A null drawable leaves the layout's background in place.
                if (drawable != null) {
                    mPositiveBtn.setBackgroundDrawable(drawable);
                }
            }

            if (mUiConfig.negativeBtnTextColor != 0) {
                mNegativeBtn.setTextColor(mUiConfig.negativeBtnTextColor);
            }

            if (mUiConfig.negativeBtnBgRes != 0) {
                mNegativeBtn.setBackgroundResource(mUiConfig.negativeBtnBgRes);
            } else {
                if (mUiConfig.negativeBtnBgColor == 0) {
                    mUiConfig.negativeBtnBgColor = Color.parseColor("#FFFFFFFF");
                }
                // Follows the same rule as the positive button, but passes true as the last
                // argument and uses its own fallback color.
                Drawable drawable = ButtonDrawableFactory.createDrawable(getContext(),
                        mUiConfig.negativeBtnBgColor, mUiConfig.negativeBtnRadius, true);
                if (drawable != null) {
                    mNegativeBtn.setBackgroundDrawable(drawable);
                }
            }

            if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
                mPositiveBtn.setText(mUiConfig.positiveBtnText);
            }

            if (!TextUtils.isEmpty(mUiConfig.negativeBtnText)) {
                mNegativeBtn.setText(mUiConfig.negativeBtnText);
            }
        }
    }

    @Override
    public View getPositiveBtn() {
        return mPositiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        return mNegativeBtn;
    }
}
