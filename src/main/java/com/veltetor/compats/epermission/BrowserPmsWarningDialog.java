/*
 * Shows a one-button permission warning dialog with a title, content text, a button and a
 * background image, styled from a DefaultUiConfig. That config must be given to setUiConfig before
 * onViewInitialized runs. The subtitle and negativeBackground decide whether the content text is
 * shown or hidden. positiveBackground fills the image view rather than the button, and with no
 * config every view keeps its inflated state.
 */
package com.veltetor.compats.epermission;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltetor.base.model.INoProGuard;
import com.galdetix.permissionsdk.util.ButtonDrawableFactory;
import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.stockbrowser.compats.R;

public class BrowserPmsWarningDialog extends AbstractPmsDialog implements INoProGuard {

    public static final String TAG = "PmsWarningDialog";

    private TextView mTitleTv;
    private TextView mContentTv;

    private TextView mPositiveBtn;

    private ImageView mBackgroundIv;

    /**
     * Read only in setupUi, and null leaves every view as inflated.
     */
    private DefaultUiConfig mUiConfig = null;

    public void setUiConfig(DefaultUiConfig config) {
        this.mUiConfig = config;
    }

    @Override
    public int onCreateView() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.browser_pms_dialog_runtime_warning, container, false);
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mTitleTv = view.findViewById(R.id.pms_title_tv);
        mContentTv = view.findViewById(R.id.pms_warning_content_tv);
        mPositiveBtn = view.findViewById(R.id.pms_runtime_warning_positive_btn);
        mBackgroundIv = view.findViewById(R.id.pms_warning_bg_iv);
        // Exceptions from styling are printed and swallowed, which leaves the dialog partly
        // configured.
        try {
            setupUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupUi() {
        if (mUiConfig != null) {
            if (!TextUtils.isEmpty(mUiConfig.title)) {
                if (mTitleTv != null) {
                    mTitleTv.setText(mUiConfig.title);
                }
            }

            if (!TextUtils.isEmpty(mUiConfig.subtitle)) {
                mContentTv.setText(mUiConfig.subtitle);
                mContentTv.setVisibility(View.VISIBLE);
            }

            // Content is hidden only when the subtitle and negativeBackground are both absent.
            // With an empty subtitle but negativeBackground set, the content keeps its inflated
            // visibility.
            if (mUiConfig.negativeBackground == null && TextUtils.isEmpty(mUiConfig.subtitle)) {
                if (mContentTv != null) {
                    mContentTv.setVisibility(View.GONE);
                }
            }

            // positiveBackground goes to the background image view, not to the button.
            if (mUiConfig.positiveBackground != null) {
                if (mBackgroundIv != null) {
                    mBackgroundIv.setImageDrawable(mUiConfig.positiveBackground);
                }
            }

            if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
                mPositiveBtn.setText(mUiConfig.positiveBtnText);
            }

            if (mUiConfig.positiveBtnTextColor != 0) {
                mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
            }

            // Uses the same rule as the settings dialog: a resource beats the color, and a 0 color
            // is replaced by a fixed default that is written back into the config.
            if (mUiConfig.positiveBtnBgRes != 0) {
                mPositiveBtn.setBackgroundResource(mUiConfig.positiveBtnBgRes);
            } else {
                if (mUiConfig.positiveBtnBgColor == 0) {
                    mUiConfig.positiveBtnBgColor = Color.parseColor("#FF3097FD");
                }

                Drawable drawable = ButtonDrawableFactory.createDrawable(getContext(),
                        mUiConfig.positiveBtnBgColor, mUiConfig.positiveBtnRadius, false);
                if (drawable != null) {
                    mPositiveBtn.setBackgroundDrawable(drawable);
                }
            }
        }
    }

    @Override
    public View getPositiveBtn() {
        return mPositiveBtn;
    }

    /**
     * This dialog binds no negative button, so null is returned for it.
     */
    @Override
    public View getNegativeBtn() {
        return null;
    }
}
