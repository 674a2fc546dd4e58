// Stand-in for the ByteDance content (DP) SDK: a plain draw feed built from the given params.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    private static DPSdkConfig sConfig;

    /** Succeeds when partner, secure key and app id are all given. */
    public static void init(Context context, DPSdkConfig config) {
        boolean ok = config != null && config.isValid();
        sConfig = ok ? config : null;
        if (config != null && config.initListener != null) {
            config.initListener.onInitComplete(ok);
        }
    }

    public static IDPWidgetFactory factory() {
        return new IDPWidgetFactory() {
            @Override
            public IDPWidget createDraw(DPWidgetDrawParams params) {
                if (sConfig == null) {
                    throw new IllegalStateException("DPSdk not initialised");
                }
                return new DrawWidget(params);
            }
        };
    }
}
