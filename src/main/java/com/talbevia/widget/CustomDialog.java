/*
 * General-purpose dialog with a message, a confirm button and a cancel button that follows the
 * app's night-mode preference. It is inflated from a given layout or from a default one. onCreate
 * sets the content view, then initViews binds the child views and makes both buttons dismiss by
 * default, then initNightMode applies the current preference and listens for changes. The view
 * fields are bound only in onCreate, so the setters check them for null and do nothing when called
 * before the dialog is created. Subclasses can supply their own layout and extend initViews and
 * applyNightMode, reusing maskingView and nightMode.
 */
package com.talbevia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.ResourceUtils;
import com.talbevia.R;
import com.talbevia.app.Browser;

/**
 * @description:
 * 通用dialog
 */
public class CustomDialog extends Dialog {

    public Context context;
    protected View contentView;
    /**
     * When false, the night-mode preference is ignored: the dialog starts in day mode and
     * preference changes are not applied.
     */
    protected boolean followPreference = true;

    /**
     * 信息提示
     */
    private TextView messageText;
    /**
     * 确认按钮
     */
    private TextView confirmButton;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 蒙板view
     */
    protected View maskingView;
    protected boolean nightMode;
    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener nightModeListener;
    private SharedPreferences preferences;
    private View bottomDivider;
    private View bottomBtnDivider;

    public CustomDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    public CustomDialog(Context context, int layoutId) {
        this(context);
        this.context = context;
        // Inflated here, so onCreate uses this layout instead of the default one.
        contentView = getLayoutInflater().inflate(layoutId, null);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // 忽略关闭失败
        }
        // Runs whether or not the superclass dismiss succeeded, so the Activity is notified even
        // when that failure was ignored above.
        if (context != null && context instanceof Activity) {
            ActivityUtils.onDialogDismissed((Activity) context);
        }
    }

    public void setFollowPreference(boolean followPreference) {
        this.followPreference = followPreference;
    }

    protected void initNightMode() {
        // The listener reads the preferences field. That field is assigned below, before the
        // listener is registered, so it is set by the time a change arrives.
        nightModeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (TextUtils.equals(key, "reader_mode_night_53") && followPreference) {
                    // 监听夜间模式改变
                    applyNightMode(preferences.getBoolean(key, false));
                }
            }
        };
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(nightModeListener);
        // Applied once at creation, because the listener only reacts to later changes.
        applyNightMode(followPreference ? PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reader_mode_night_53",
                false) : false);
    }

    protected void applyNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (maskingView != null) {
            // 遮罩布局
            maskingView.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        }
        context.getResources();
        // Requires the content root to be a ViewGroup. Its first child's selected state switches
        // with night mode, so a state-based background can change with it.
        if (contentView != null && ((ViewGroup) contentView).getChildAt(0) != null) {
            ((ViewGroup) contentView).getChildAt(0).setSelected(nightMode);
        }
        if (messageText != null) {
            // Each pair picks the night color resource (C011, C021, B051) or the day one (C010,
            // C020, B050).
            messageText.setTextColor(nightMode ? ResourceUtils.getColor(Browser.getApplication(), R.color.C011) : ResourceUtils.getColor(Browser
                    .getApplication(), R.color.C010));
        }
        if (cancelButton != null) {
            cancelButton.setTextColor(nightMode ? ResourceUtils.getColor(Browser.getApplication(), R.color.C021) : ResourceUtils.getColor(Browser.getApplication(), R.color
                    .C020));
            cancelButton.setSelected(nightMode);
        }
        if (bottomBtnDivider != null) {
            bottomBtnDivider.setBackgroundColor(nightMode ? ResourceUtils.getColor(Browser.getApplication(), R.color.B051) : ResourceUtils.getColor(Browser.getApplication(),
                    R.color.B050));
        }
        if (bottomDivider != null) {
            bottomDivider.setBackgroundColor(nightMode ? ResourceUtils.getColor(Browser.getApplication(), R.color.B051) : ResourceUtils.getColor(Browser.getApplication(),
                    R.color.B050));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout given to the second constructor is kept; otherwise the default dialog layout is
        // used.
        if (contentView == null) {
            contentView = getLayoutInflater().inflate(R.layout.dialog_custom_normal, null);
        }
        setContentView(contentView);
        initViews();
        initNightMode();
    }

    protected void initViews() {
        // A layout may lack msg_tv, but it must contain confirm and btn_cancel, because their
        // listeners are set without a null check.
        messageText = (TextView) findViewById(R.id.msg_tv);
        confirmButton = (TextView) findViewById(R.id.confirm);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        // The default handlers only dismiss. setConfirmClickListener and setCancelClickListener
        // replace them, so a replacement that should close the dialog must call dismiss itself.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The masking view and both dividers are optional; applyNightMode and the hide methods
        // skip any that are null.
        maskingView = findViewById(R.id.masking_view);
        bottomDivider = contentView.findViewById(R.id.dialog_bottom_divider);
        bottomBtnDivider = contentView.findViewById(R.id.dialog_bottom_btn_divider);
    }

    /**
     * 设置提示信息
     *
     * @param text
     */
    public void setMessage(String text) {
        // Empty or null text is ignored, so this cannot clear a message that is already shown.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (messageText != null) {
            messageText.setText(text);
        }
    }

    /**
     * 设置提示信息
     *
     * @param textId
     */
    public void setMessage(int textId) {
        if (messageText != null) {
            messageText.setText(textId);
        }
    }

    /**
     * 设置确认信息
     *
     * @param text
     */
    public void setConfirmText(String text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    /**
     * 设置确认信息
     *
     * @param textId
     */
    public void setConfirmText(int textId) {
        if (confirmButton != null) {
            confirmButton.setText(textId);
        }
    }

    /**
     * 设置取消信息
     *
     * @param text
     */
    public void setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * 设置取消信息
     *
     * @param textId
     */
    public void setCancelText(int textId) {
        if (cancelButton != null) {
            cancelButton.setText(textId);
        }
    }

    /**
     * 设置提示信息文字颜色
     *
     * @param color
     */
    public void setMessageColor(int color) {
        // The argument is a color resource id, resolved against the application context, not a
        // color value.
        if (messageText != null) {
            messageText.setTextColor(ResourceUtils.getColor(Browser.getApplication(), color));
        }
    }

    /**
     * 设置确认文字颜色
     *
     * @param colorStateList
     */
    public void setConfirmTextColor(ColorStateList colorStateList) {
        if (confirmButton != null) {
            confirmButton.setTextColor(colorStateList);
        }
    }

    /**
     * 设置确认文字颜色
     *
     * @param color
     */
    public void setConfirmTextColor(int color) {
        // As with setMessageColor, the argument is a color resource id.
        if (confirmButton != null) {
            confirmButton.setTextColor(ResourceUtils.getColor(Browser.getApplication(), color));
        }
    }

    /**
     * 设置取消文字颜色
     *
     * @param color
     */
    public void setCancelTextColor(int color) {
        if (cancelButton != null) {
            cancelButton.setTextColor(ResourceUtils.getColor(Browser.getApplication(), color));
        }
    }

    /**
     * 设置确定按钮背景
     *
     * @param resid
     */
    public void setConfirmBackground(int resid) {
        if (confirmButton != null) {
            confirmButton.setBackgroundResource(resid);
        }
    }

    /**
     * 设置取消按钮背景
     *
     * @param resid
     */
    public void setCancelBackground(int resid) {
        if (cancelButton != null) {
            cancelButton.setBackgroundResource(resid);
        }
    }

    /**
     * 设置确认按钮点击监听
     *
     * @param onClickListener
     */
    public void setConfirmClickListener(View.OnClickListener onClickListener) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置取消按钮点击监听
     *
     * @param onClickListener
     */
    public void setCancelClickListener(View.OnClickListener onClickListener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 隐藏确认按钮
     */
    public void hideButtons() {
        // Hides the confirm button and the divider between the two buttons; the cancel button
        // stays visible.
        if (bottomBtnDivider != null) {
            bottomBtnDivider.setVisibility(View.GONE);
        }
        if (confirmButton != null) {
            confirmButton.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏取消按钮
     */
    public void hideCancelButton() {
        // Shares the divider with hideButtons, so hiding either button removes the divider.
        if (bottomBtnDivider != null) {
            bottomBtnDivider.setVisibility(View.GONE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * 从左侧对齐提示文本显示
     */
    public void alignMessageStart() {
        if (messageText != null) {
            // Gravity.START aligns text to the leading edge, which is the right side in
            // right-to-left layouts.
            messageText.setGravity(Gravity.START);
        }
    }
}
