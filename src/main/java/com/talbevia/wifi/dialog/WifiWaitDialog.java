/*
 * Each show arms a single timer and dismiss disarms it. The timer path closes the dialog through
 * super.dismiss, so it is not treated as a caller dismiss and still reaches the auto-dismiss
 * callback.
 */
package com.talbevia.wifi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.talbevia.R;

/**
 * "Connecting to ssid" dialog. When the attempt gets no answer in time it closes itself and runs the
 * auto-dismiss callback; dismiss() from the caller does not run it.
 */
public class WifiWaitDialog extends Dialog {
    static final long TIMEOUT_MS = 20000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find the copy that was posted.
     */
    private final Runnable timeout = this::autoDismiss;
    private final TextView ssidText;
    private Runnable autoDismissFinish;

    public WifiWaitDialog(Context context, String ssid) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_wifi_wait);
        // Back presses and taps outside cannot close it; only dismiss or the timeout can.
        setCancelable(false);
        ssidText = findViewById(R.id.tv_wait_ssid);
        showConnecting(ssid);
    }

    public void showConnecting(String ssid) {
        ssidText.setText(getContext().getString(R.string.wifi_connecting, ssid));
    }

    public void setAutoDismissFinish(Runnable autoDismissFinish) {
        this.autoDismissFinish = autoDismissFinish;
    }

    @Override
    public void show() {
        super.show();
        // Removing the timer first means repeated show calls restart the 20000 ms countdown
        // instead of stacking timers.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(timeout);
        super.dismiss();
    }

    private void autoDismiss() {
        // Calls Dialog.dismiss directly; the callback runs after the dialog has closed.
        super.dismiss();
        if (autoDismissFinish != null) {
            autoDismissFinish.run();
        }
    }
}
