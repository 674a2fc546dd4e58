/*
 * Dialog that asks for a network password, connects through WifiSupport, and reports the result to
 * an OnWifiFinishListener. The caller builds it with a name and a capabilities string, calls
 * show(), and only then calls setDialogType. Mode 1 shows the password entry and an opt-in share
 * checkbox. Mode 2 shows a failure notice with a single acknowledge button. The agree button's
 * behaviour depends on the stored mode, and the share checkbox state is passed along with the
 * password to the listener.
 */
package com.talbevia.wifi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.Logger;
import com.talbevia.R;
import com.talbevia.WebViewActivity;
import com.talbevia.base.BaseDialog;
import com.talbevia.utils.InputUtils;
import com.talbevia.widget.CustomToast;
import com.talbevia.wifi.utils.WifiSupport;

/**
 * 输入WIFI密码对话框
 */

public class WifiPassWordDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout passwordLayout;
    private TextView nameView;
    private EditText passwordEdit;
    private TextView errorHintView;
    private TextView dismissButton;
    private TextView agreeButton;
    private View divider;
    private TextView errorPasswordView;
    /**
     * 分享WIFI
     */
    private TextView shareView;
    /**
     * 关于分享WIFI
     */
    private TextView shareServiceView;

    /**
     * 分享WIFI选择按钮
     */
    private ImageView shareCheckIcon;
    /**
     * 显示密码按钮
     */
    private ImageView eyeIcon;
    private LinearLayout shareServiceLayout;

    /**
     * wifi名字
     */
    private String wifiName;
    /**
     * 加密方式
     */
    private String capabilities;
    /**
     * 密码显示状态
     */
    private boolean passwordVisible;

    /**
     * Wifi密码对话框模式：1:需要输入密码的模式，2:连接失败模式
     */
    private int wifiMode;

    private OnWifiFinishListener wifiFinishListener;

    /**
     * Private, so every instance comes from the public constructor with the fixed dialog style.
     */
    private WifiPassWordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public WifiPassWordDialog(Context context, String wifiName, String capabilities) {
        this(context, R.style.dialog);
        this.context = context;
        this.wifiName = wifiName;
        this.capabilities = capabilities;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside do not close the dialog, so it closes only through its buttons or other
        // dismiss paths.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_wifi_password, null));
        setCanceledOnTouchOutside(false);
        // The views exist only after onCreate. setDialogType uses them without null checks, so it
        // must be called after show().
        initViews();
    }

    private void initViews() {
        passwordLayout = findViewById(R.id.ll_password);
        nameView = findViewById(R.id.tv_name);
        passwordEdit = findViewById(R.id.et_password);
        errorHintView = findViewById(R.id.tv_hinterror);
        dismissButton = findViewById(R.id.tv_dismiss);
        agreeButton = findViewById(R.id.tv_agree);
        divider = findViewById(R.id.v_shu);
        shareView = findViewById(R.id.tv_share);
        errorPasswordView = findViewById(R.id.tv_error_password);
        shareCheckIcon = findViewById(R.id.cb_share_wifi);
        eyeIcon = findViewById(R.id.iv_pwd_reset_eye);
        shareServiceLayout = findViewById(R.id.ll_share_service);
        shareServiceView = findViewById(R.id.tv_share_service);

        dismissButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        shareServiceView.setOnClickListener(this);

        shareCheckIcon.setSelected(false);
        // Toggles the selected state, which also acts as the share flag later passed to the
        // listener. Selecting it widens the label and reveals the link to the service terms.
        shareCheckIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelect = !shareCheckIcon.isSelected();
                shareCheckIcon.setSelected(isSelect);
                shareView.setText(isSelect ? "分享WiFi/阅读并同意" : "分享WiFi");
                shareServiceView.setVisibility(isSelect ? View.VISIBLE : View.GONE);

                TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("passwordpop").position("share"));
            }
        });
    }

    /**
     * 设置对话框模式
     */
    public void setDialogType(int mode) {
        // Mode 1 resets the share checkbox each time, so a previous opt-in never carries over when
        // the dialog is reused. Modes other than 1 and 2 change no layout and only reach the
        // shared steps at the end.
        this.wifiMode = mode;
        if (1 == mode) {
            passwordLayout.setVisibility(View.VISIBLE);
            nameView.setText("连接" + (TextUtils.isEmpty(wifiName) ? "" : wifiName));
            dismissButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            errorHintView.setVisibility(View.GONE);

            shareCheckIcon.setSelected(false);
            shareView.setText("分享WiFi");
            shareServiceView.setVisibility(View.GONE);
            shareServiceLayout.setVisibility(View.VISIBLE);
            agreeButton.setText("连接");
        } else if (2 == mode) {
            passwordLayout.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
            errorHintView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            agreeButton.setText("知道了");
            shareServiceLayout.setVisibility(View.GONE);

            TJStatistics.recordUmengEvent(PropEvent.ofEventId("show").type("wifi").pageName("failconnectpop"));
        }
        // Both modes hide the wrong-password line, so the caller must call setPasswordError after
        // setDialogType to show it.
        errorPasswordView.setVisibility(View.GONE);
        // Reapplies the current visibility choice so the field matches the eye icon after a mode
        // change.
        setPasswordVisible(passwordVisible);
    }

    /**
     * 设置是否显示密码错误条目
     *
     * @param visibility true :显示，false:不显示
     */
    public void setPasswordError(boolean visibility) {
        // Before onCreate the view is still null, so calling this before show() has no effect.
        if (errorPasswordView != null) {
            errorPasswordView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dismiss:
                dismiss();

                TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("passwordpop").position("cancel"));
                break;
            case R.id.tv_agree:
                // In failure mode the agree button only closes the dialog, and no connection is
                // attempted.
                if (wifiMode == 2) {
                    dismiss();

                    TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("failconnectpop").position("ikonw"));
                    return;
                }
                String password = passwordEdit.getText().toString().trim();
                Logger.d("onClick:>>>>", "============>");
                // The check runs on the trimmed text, so "  abc1234 " counts as 7 characters and
                // is rejected with a toast while the dialog stays open. An 8-character entry
                // passes.
                if (TextUtils.isEmpty(password) || password.length()<8) {
                    CustomToast.showShort(getContext(), "请输入正确的密码");
                    return;
                }
                // The capabilities string given at construction is turned into a cipher through
                // WifiSupport.getWifiCipher. The returned state is handed unchanged to the
                // listener.
                int state = WifiSupport.connectWifi(getContext(), wifiName,
                        password,
                        WifiSupport.getWifiCipher(capabilities));

                // The listener runs before dismiss, so it can show another dialog or set error
                // state while this one is still attached.
                if (wifiFinishListener != null && shareCheckIcon != null) {
                    wifiFinishListener.onWifiFinished(state, password, shareCheckIcon.isSelected());
                }
                dismiss();

                TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("passwordpop").position("connect"));
                break;
            case R.id.iv_pwd_reset_eye:
                // Flips the stored flag that setDialogType also reads, so later mode changes keep
                // the user's choice.
                passwordVisible = !passwordVisible;
                setPasswordVisible(passwordVisible);
                eyeIcon.setImageResource(passwordVisible ? R.drawable.ic_hotsearch_hide : R.drawable.ic_hotsearch_show);
                break;
            case R.id.tv_share_service:
                WebViewActivity.startWiFiSharePage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER);
                break;
            default:
                break;
        }
    }

    /**
     * 是否显示密码
     *
     * @param passwordVisible true:显示，false:不显示
     */
    private void setPasswordVisible(boolean passwordVisible) {
        // Saves the caret position before the transformation method is swapped and puts it back
        // afterwards, so toggling visibility leaves the caret where the user had it.
        int cursor = passwordEdit.getSelectionStart();
        if (passwordVisible) {
            // 显示密码
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // 隐藏密码
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordEdit.setSelection(cursor);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // dismiss can run before onCreate has created the views, so the soft keyboard is hidden
        // only when the field exists.
        if (passwordEdit != null) {
            InputUtils.hideSoftInput(passwordEdit);
        }
    }

    @Override
    public void show() {
        super.show();

        // Records the show event every time the dialog appears, including when it is shown again
        // after an earlier dismiss.
        TJStatistics.recordUmengEvent(PropEvent.ofEventId("show").type("wifi").pageName("passwordpop"));
    }

    public void setOnWifiFinishListener(OnWifiFinishListener wifiFinishListener) {
        this.wifiFinishListener = wifiFinishListener;
    }

    public interface OnWifiFinishListener {

        /**
         * 点击连接按钮回调
         *
         * @param state 连接状态
         * @param pwd   输入的密码
         * @param isShare 是否分享
         */
        void onWifiFinished(int state, String pwd, boolean isShare);
    }
}
