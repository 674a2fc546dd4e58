/*
 * Small dropdown popup, sized 145 by 82 dp, placed below the right edge of an anchor view. It
 * offers a link to the network service page and a switch that turns networking on or off. showAt
 * refreshes the switch label from WifiSupport.isWifiEnabled each time it opens. The switch click
 * is only forwarded to the listener registered with setSwitchListener, and the popup closes after
 * either action. Instances come from the Builder.
 */
package com.talbevia.wifi.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.talbevia.R;
import com.talbevia.WebViewActivity;
import com.talbevia.utils.DisplayUtil;
import com.talbevia.wifi.utils.WifiSupport;

public class WifiServicePupWindow extends PopupWindow {

    private Context context;
    private boolean outsideTouchable;

    private int gravity;
    /**
     * wifi开关是否开启
     */
    private boolean wifiEnabled;

    /**
     * wifi开关
     */
    private TextView wifiSwitchView;

    private OnClickWifiSwitch switchListener;

    WifiServicePupWindow(Context context, boolean outsideTouchable, int gravity) {
        this.context = context;
        this.outsideTouchable = outsideTouchable;
        this.gravity = gravity;
        initWindow();
    }

    private void initWindow() {
        // The 145 dp width is repeated in showAt's x offset, and the two must stay equal for
        // right-edge alignment.
        setWidth(DisplayUtil.dpToPx(145.0F));
        setHeight(DisplayUtil.dpToPx(82.0F));
        setOutsideTouchable(outsideTouchable);
        setFocusable(true);
        // A transparent drawable lets the layout's own background show through.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pupwindow_wifi_service, null);
        setContentView(contentView);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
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

        contentView.findViewById(R.id.tv_service).setOnClickListener(v -> onServiceClick(v));

        wifiSwitchView = (TextView) contentView.findViewById(R.id.tv_wifi_switch);

        wifiSwitchView.setOnClickListener(v -> onSwitchClick(v));
    }

    /**
     * 打开服务页面
     */
    private void onServiceClick(View view) {
        WebViewActivity.startWiFiPage(WebViewActivity.FROM_START_BROWSER_ACTIVITY_OTHER);
        dismiss();

        TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("more").picId("statement"));
    }

    /**
     * wifi开关
     */
    private void onSwitchClick(View view) {
        // Without a listener the click does nothing, and the popup stays open.
        if (switchListener != null) {
            switchListener.onClickSwitch();

            dismiss();
        }
    }


    /**
     * 显示弹窗
     */
    public void showAt(View anchor) {
        // Updates the label before showing, so "关闭wifi" appears only while networking is enabled.
        if (context != null && wifiSwitchView != null) {
            wifiEnabled = WifiSupport.isWifiEnabled(context);
            wifiSwitchView.setText(wifiEnabled ? "关闭wifi" : "打开wifi");
        }
        try {
            // The popup's right edge is aligned with the anchor's right edge, and its top sits 10
            // dp below the anchor. For example, with an anchor at x=900 and width 100, and
            // dpToPx(145) returning 435, the popup's x is 900 - 435 + 100 = 565. Any exception
            // here, such as one from a null anchor, leaves the popup unshown with nothing logged.
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] - DisplayUtil.dpToPx(145.0F) + anchor.getWidth(),
                    location[1] + anchor.getHeight() + DisplayUtil.dpToPx(10.0F));
        } catch (Exception e) {
        }
    }

    /**
     * 设置开关点击监听
     */
    public void setSwitchListener(OnClickWifiSwitch listener) {
        this.switchListener = listener;
    }

    /**
     * Defaults are no outside-touch dismissal and Gravity.TOP. A context must be set because the
     * layout is inflated through it.
     */
    public static class Builder {

        private Context context;
        private boolean outsideTouchable = false;
        private int gravity = Gravity.TOP;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public WifiServicePupWindow build() {
            return new WifiServicePupWindow(context, outsideTouchable, gravity);
        }
    }

    /**
     * Called when the switch label is tapped. The receiver does the actual toggling, since the
     * popup only dismisses itself.
     */
    public interface OnClickWifiSwitch {
        void onClickSwitch();
    }
}
