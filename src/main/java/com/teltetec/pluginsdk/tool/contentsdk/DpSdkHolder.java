/*
 * Keeps one process-wide holder that starts the content SDK and its AppLog dependency from the
 * shared ByteDanceContentConfig and supplies draw widgets. init does nothing without a config.
 * Otherwise it sets up AppLog first, then starts the SDK with AppLog initialisation switched off,
 * and marks the holder initialized only when the SDK's listener reports success. createDraw goes
 * through getFactory, which yields null whenever no config is set.
 */
package com.teltetec.pluginsdk.tool.contentsdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.teltetec.pluginsdk.utils.Logger;
import com.teltetec.shell.StarNewsShell;

public final class DpSdkHolder {

    /**
     * volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built holder.
     */
    public volatile static DpSdkHolder instance;

    public static DpSdkHolder getInstance() {
        if (instance == null) {
            synchronized (DpSdkHolder.class) {
                if (instance == null) {
                    instance = new DpSdkHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Set only by the init listener on success; a failed or still pending init leaves it false, so
     * a later init call runs the whole setup again.
     */
    public boolean initialized = false;

    public void init(Context context) {
        if (initialized) {
            return;
        }
        ByteDanceContentConfig config = ByteDanceContentSdkImp.getConfig();
        if (config == null) {
            return;
        }
        InitConfig initConfig = new InitConfig(config.appLogAppId, config.appLogChannel);
        initConfig.O000000o(0);
        initConfig.O0000Oo(false);
        initConfig.O000000o(true);
        // The SDK's log lines go to Logger only in shell debug mode; otherwise no logger is set.
        if (StarNewsShell.sShellDebug) {
            initConfig.O000000o(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    Logger.log(s);
                }
            });
        }
        AppLog.init(context, initConfig);

        // AppLog was initialised just above with this config's app id and channel, and
        // needInitAppLog(false) tells the SDK not to initialise it again.
        DPSdkConfig.Builder builder = new DPSdkConfig.Builder()
                .debug(StarNewsShell.sShellDebug)
                .needInitAppLog(false)
                .partner(config.dpPartner)
                .secureKey(config.dpSecureKey)
                .appId(config.dpAppId)
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean result) {
                        Logger.log("DPHolder init result=" + result);
                        if (result) {
                            initialized = true;
                        }
                    }
                });
        DPSdkConfig dpSdkConfig = builder.build();
        Logger.log("DPHolder init start");
        DPSdk.init(context, dpSdkConfig);
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        IDPWidgetFactory factory = getFactory();
        return factory == null ? null : factory.createDraw(params);
    }

    /**
     * Checks only that a config exists, not that init succeeded, so createDraw can reach
     * DPSdk.factory before initialisation completes.
     */
    public final IDPWidgetFactory getFactory() {
        if(ByteDanceContentSdkImp.getConfig() == null){
            return null;
        }
        return DPSdk.factory();
    }
}
