// Stand-in for the ByteDance content (DP) SDK: a plain draw feed built from the given params.
package com.bytedance.sdk.dp;

import android.text.TextUtils;

public class DPSdkConfig {
    public interface InitListener {
        void onInitComplete(boolean result);
    }

    boolean debug;
    boolean needInitAppLog;
    String partner;
    String secureKey;
    String appId;
    InitListener initListener;

    boolean isValid() {
        return !TextUtils.isEmpty(partner) && !TextUtils.isEmpty(secureKey) && !TextUtils.isEmpty(appId);
    }

    public static class Builder {
        private final DPSdkConfig config = new DPSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            config.needInitAppLog = need;
            return this;
        }

        public Builder partner(String partner) {
            config.partner = partner;
            return this;
        }

        public Builder secureKey(String secureKey) {
            config.secureKey = secureKey;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder initListener(InitListener listener) {
            config.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return config;
        }
    }
}
