/*
 * Full-screen translucent popup of network actions anchored to the bottom of the screen, built
 * through its Builder. One caller-supplied click listener receives clicks from all six action
 * buttons and must tell them apart by view id. updateState chooses which buttons are visible for a
 * given name and state code. Tapping the background or pressing back closes the popup.
 */
package com.talbevia.wifi.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.ResourceUtils;
import com.talbevia.R;
import com.talbevia.app.Browser;

public class WifiPasswordPupWindow extends PopupWindow {
    private Context context;
    private boolean outsideTouchable;

    private View.OnClickListener clickListener;
    private TextView wifiNameView;
    private TextView forgetWifiButton;
    private TextView disconnectWifiButton;
    private TextView keyConnectButton;
    private TextView passwordConnectButton;
    private TextView cancelButton;
    private ImageView wifiKeyIcon;
    private TextView immediateWifiButton;

    /**
     * Package-private, so callers outside this package go through the Builder.
     */
    WifiPasswordPupWindow(Context context, boolean outsideTouchable, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.outsideTouchable = outsideTouchable;
        initWindow();
    }

    private void initWindow() {
        // MATCH_PARENT for both sizes, so the translucent background covers the whole screen
        // behind the buttons.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(outsideTouchable);
        // A focusable popup receives key events, which lets the back-key listener on the content
        // view fire.
        setFocusable(true);
        // The translucent colour is loaded through the application context, not the context passed
        // in.
        setBackgroundDrawable(ResourceUtils.getDrawable(Browser.getApplication(),R.color.translucent_background));
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pupwindow_wifi_password, null);
        setContentView(contentView);
        wifiNameView = (TextView) contentView.findViewById(R.id.tv_wifi_name);
        forgetWifiButton = (TextView) contentView.findViewById(R.id.tv_forget_wifi);
        disconnectWifiButton = (TextView) contentView.findViewById(R.id.tv_disconnect_wifi);
        keyConnectButton = (TextView) contentView.findViewById(R.id.tv_key_connect);
        passwordConnectButton = (TextView) contentView.findViewById(R.id.tv_password_connect);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_wifi_cancel);
        wifiKeyIcon = (ImageView) contentView.findViewById(R.id.iv_wifi_key);
        immediateWifiButton = (TextView) contentView.findViewById(R.id.tv_immediate_wifi);


        // The content view must be focusable in touch mode to receive the back key in its
        // OnKeyListener.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // Clicks that reach the root view, as opposed to the buttons with their own listener,
        // close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // With a null listener no button gets a handler. The shared listener is also never told to
        // dismiss, so it has to call dismiss itself when needed.
        if (clickListener != null) {
            forgetWifiButton.setOnClickListener(clickListener);
            disconnectWifiButton.setOnClickListener(clickListener);
            keyConnectButton.setOnClickListener(clickListener);
            passwordConnectButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            immediateWifiButton.setOnClickListener(clickListener);
        }
    }


    /**
     * 按WiFi状态显示对应的操作按钮
     */
    public void updateState(String wifiName, int state) {
        // Proceeds only once initViews has assigned the views, which the constructor always does.
        if (forgetWifiButton != null && wifiNameView != null && disconnectWifiButton != null && keyConnectButton != null) {
            // An empty or null name keeps whatever name was shown before.
            if (!TextUtils.isEmpty(wifiName)) {
                wifiNameView.setText(wifiName);
            }
            // Hides all five optional buttons first, so only the ones chosen for the state below
            // appear. The cancel button is never hidden.
            forgetWifiButton.setVisibility(View.GONE);
            disconnectWifiButton.setVisibility(View.GONE);
            keyConnectButton.setVisibility(View.GONE);
            passwordConnectButton.setVisibility(View.GONE);
            immediateWifiButton.setVisibility(View.GONE);

            // State 3 shows the lock icon, and every other state shows the key icon.
            wifiKeyIcon.setImageResource(state == 3 ? R.drawable.icon_menu_lock : R.drawable.icon_menu_key);

            // State 1 shows immediate-connect and forget, state 2 shows forget and disconnect, and
            // state 3 shows key-connect and password-connect. Any other value, such as 0, leaves
            // only cancel visible.
            switch (state) {
                case 1:
                    immediateWifiButton.setVisibility(View.VISIBLE);
                    forgetWifiButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    forgetWifiButton.setVisibility(View.VISIBLE);
                    disconnectWifiButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    keyConnectButton.setVisibility(View.VISIBLE);
                    passwordConnectButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示弹窗
     */
    public void showAt(View anchor) {
        // With MATCH_PARENT size and zero offsets, the popup covers the screen and its content is
        // laid out from the bottom.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        TJStatistics.recordUmengEvent(PropEvent.ofEventId("show").type("wifi")
                .pageName("wifilist").position("wifimanage"));
    }

    /**
     * Defaults are no outside-touch dismissal and no click listener. A context must be set before
     * build, because initViews inflates the layout through it.
     */
    public static class Builder {

        private Context context;
        private boolean outsideTouchable = false;
        private View.OnClickListener clickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }


        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public WifiPasswordPupWindow build() {
            return new WifiPasswordPupWindow(context, outsideTouchable, clickListener);
        }
    }
}
