/*
 * Single-method callback that is handed the clicked view.
 */
package com.galdetix.permissionsdk.listener;

import android.view.View;

/**
 * A click that got through ClickLimitListener.
 */
public interface OnLimitClickListener {
    void onClick(View view);
}
