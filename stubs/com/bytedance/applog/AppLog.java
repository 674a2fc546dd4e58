// Stand-in for ByteDance AppLog: keeps the configuration it is given.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig sConfig;

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        if (config.logger != null) {
            config.logger.log("AppLog init " + config.appId + "/" + config.channel, null);
        }
    }

    public static InitConfig getConfig() {
        return sConfig;
    }
}
