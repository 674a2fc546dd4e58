package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * Drops a click that comes within 500 ms of the last accepted one.
 */
public class ClickLimitListener implements View.OnClickListener {
    private static final long INTERVAL = 500;

    private final OnLimitClickListener listener;
    private long lastClickTime = 0;

    public ClickLimitListener(OnLimitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= INTERVAL) {
            lastClickTime = now;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
