// Stand-in for the GDT ad SDK (com.qq.e): answers each load with one plain placeholder ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/** Native ad: text built from the position id, no images; exposed once bound, clicks on its views. */
public class NativeUnifiedADData {
    /** Pattern 1: single image. */
    public static final int PATTERN_SINGLE_IMAGE = 1;

    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "Placeholder ad for slot " + posId;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    public int getAdPatternType() {
        return PATTERN_SINGLE_IMAGE;
    }

    public boolean isAppAd() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
            List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        // Exposure is reported at once on binding here, while the SDK reports it only when the ad
        // is actually shown on screen.
        if (listener != null) {
            listener.onADExposed();
        }
    }
}
