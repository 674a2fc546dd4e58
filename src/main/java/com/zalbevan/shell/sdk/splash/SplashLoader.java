/*
 * Starts a splash ad load and waits for SDK initialization when the load manager isn't ready yet.
 * load() either hands param and listener straight to the load manager, or it arms two triggers: a
 * 3-second Handler timeout that runs this Runnable, and an initialization callback on
 * LoadManagerProxy. Either trigger leads to tryLoad, which clears the callback, loads or reports
 * an init error to the listener, and then removes the pending timeout.
 */
package com.zalbevan.shell.sdk.splash;

import android.os.Handler;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.ILoadManager;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.LoadManagerProxy;
import com.zalbevan.shell.log.ErrorLogger;
import com.zalbevan.shell.sdk.CloudSdk;

/**
 * 开屏独立的广告请求器，具备自己触发广告拉取的能力
 */
public class SplashLoader implements Runnable {
    private final ISplashRequestParam param;
    private final SplashLoadListener listener;
    private Handler handler;

    public SplashLoader(ISplashRequestParam param, SplashLoadListener listener) {
        this.param = param;
        this.listener = listener;
    }

    private static void runLoad(SplashLoader loader) {
        loader.tryLoad();
    }

    private void reportInitFailure() {
        ErrorLogger.log("开屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
        if (listener != null) {
            listener.onError(CloudError.obtain(CloudError.ERROR_CODE_SDK_INIT, "失败原因：SDK初始化失败"));
        }
    }

    /**
     * 判断loadManager是否初始化，如果未初始化回调失败，初始化成功即可加载
     */
    private void tryLoad() {
        // Clearing the registered callback here detaches this loader from later initialization
        // results once one trigger has fired.
        LoadManagerProxy.getInstance().setInitializeCallBack(null);
        ILoadManager loadManager = LoadManagerProxy.getInstance().getLoadManager();
        if (loadManager != null) {
            loadManager.loadSplash(param, listener);
        } else {
            reportInitFailure();
        }
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    /**
     * 此方法，如果sdk未初始化，则除等待最大3s外，还添加SDK初始化回调
     */
    public void load() {
        ILoadManager loadManager = LoadManagerProxy.getInstance().getLoadManager();
        if (loadManager != null) {
            loadManager.loadSplash(param, listener);
        } else {
            // Handler() binds to the calling thread's Looper, so load() must be called on a thread
            // that has one, such as the main thread.
            handler = new Handler();
            /**加入超时机制**/
            handler.postDelayed(this, 3000L);
            /**sdk初始化完成回调**/
            LoadManagerProxy.getInstance().setInitializeCallBack(new CloudSdk.InitializeCallBack() {
                @Override
                public void onFailed(String msg) {
                    runLoad(SplashLoader.this);
                }

                @Override
                public void onSuccess() {
                    runLoad(SplashLoader.this);
                }
            });
        }
    }

    @Override
    public void run() {
        tryLoad();
    }
}
