/*
 * Renders the permission setting dialog from the shell_pms_dialog_setting layout. The view is
 * inflated in onCreateView and its five TextViews are bound in onViewInitialized. setupUi then
 * applies mUiConfig, which PermissionDelegatorImp supplies through setUiConfig. Because setupUi
 * runs only from onViewInitialized, setUiConfig has to be called before the view is initialized
 * for its values to show.
 */
package com.teltetec.pluginsdk.tool.permission;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.util.ButtonDrawableFactory;
import com.teltetec.pluginsdk.common.INoProGuard;
import com.teltetec.shell.R;

/**
 * <p>
 * 权限 setting dialog 具体实现改用新闻shell
 */
public class PmsSettingDialogShell extends AbstractPmsDialog implements INoProGuard {
    public static final String TAG = "PmsSettingDialogShell";

    public TextView mTitleTv;
    public TextView mSettingTitleTv;
    public TextView mContentTv;
    public TextView mPositiveBtn;
    public TextView mNegativeBtn;
    public DefaultUiConfig mUiConfig = null;

    @Override
    public int onCreateView() {
        // The int variant returns 0; the layout comes from the inflater overload below.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.shell_pms_dialog_setting , container, false);
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        mTitleTv = view.findViewById(R.id.pms_title_tv);
        mSettingTitleTv = view.findViewById(R.id.pms_forever_reject_title_tv);
        mContentTv = view.findViewById(R.id.pms_forever_reject_content_tv);
        mPositiveBtn = view.findViewById(R.id.pms_positive_btn);
        mNegativeBtn = view.findViewById(R.id.pms_negative_btn);

        // A failure while styling is printed, and the dialog keeps whatever had been applied so
        // far on top of the layout defaults.
        try {
            setupUi();
        } catch (Exception e) {
            e.printStackTrace();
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

    private void setupUi() {
        // With no config, every view keeps its layout default.
        if (null != mUiConfig) {
            if (!TextUtils.isEmpty(mUiConfig.title)) {
                mTitleTv.setText(mUiConfig.title);
            }
            if (!TextUtils.isEmpty(mUiConfig.title2)) {
                mSettingTitleTv.setText(mUiConfig.title2);
            }
            if (!TextUtils.isEmpty(mUiConfig.subtitle)) {
                mContentTv.setText(mUiConfig.subtitle);
            }

            // Zero counts as unset throughout, so a fully transparent color or a resource id of 0
            // cannot be requested.
            if (mUiConfig.positiveBtnTextColor != 0) {
                mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
            }

            // A background resource wins over the background color and radius.
            if (mUiConfig.positiveBtnBgRes != 0) {
                mPositiveBtn.setBackgroundResource(mUiConfig.positiveBtnBgRes);
            } else {
                // The default color is written back into mUiConfig, so the config object itself is
                // changed as well.
                if (mUiConfig.positiveBtnBgColor == 0) {
                    mUiConfig.positiveBtnBgColor = Color.parseColor("#FF3097FD");
                }
                Drawable positiveBg = ButtonDrawableFactory
                        .createDrawable(getContext(), mUiConfig.positiveBtnBgColor, mUiConfig.positiveBtnRadius, false);
                // A null drawable leaves the layout's background in place.
                if (null != positiveBg) {
                    mPositiveBtn.setBackgroundDrawable(positiveBg);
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
                Drawable negativeBg = ButtonDrawableFactory
                        .createDrawable(getContext(), mUiConfig.negativeBtnBgColor, mUiConfig.negativeBtnRadius, true);
                if (null != negativeBg) {
                    mNegativeBtn.setBackgroundDrawable(negativeBg);
                }
            }

            // Empty or null texts keep the layout's button labels.
            if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
                mPositiveBtn.setText(mUiConfig.positiveBtnText);
            }
            if (!TextUtils.isEmpty(mUiConfig.negativeBtnText)) {
                mNegativeBtn.setText(mUiConfig.negativeBtnText);
            }
        }
    }

    public void setUiConfig(DefaultUiConfig uiConfig) {
        // Only stores the reference; nothing is redrawn if the view already exists.
        mUiConfig = uiConfig;
    }

}
