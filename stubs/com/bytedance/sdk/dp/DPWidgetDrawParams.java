// Stand-in for the ByteDance content (DP) SDK: a plain draw feed built from the given params.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    String nativeAdCodeId;
    String adCodeId;
    int adOffset;
    boolean hideClose;
    View.OnClickListener closeListener;
    IDPDrawListener listener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams nativeAdCodeId(String id) {
        nativeAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams adCodeId(String id) {
        adCodeId = id;
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        adOffset = offset;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        hideClose = hide;
        closeListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener l) {
        listener = l;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener l) {
        adListener = l;
        return this;
    }
}
