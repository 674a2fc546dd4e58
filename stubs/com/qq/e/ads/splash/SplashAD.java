// Stand-in for the GDT ad SDK (com.qq.e): answers each load with one plain placeholder ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** Splash: fetchAdOnly loads a placeholder; showAd puts it in the container, a tap is a click. */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * The timeout argument is ignored here, while the SDK uses it to limit how long fetching the
     * ad may take.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int timeout) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (!GDTADManager.isInitialized() || TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "no ad"));
            return;
        }
        loaded = true;
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "ad not loaded"));
            return;
        }
        View view = adstandin.PlaceholderAd.view(context, "GDT ad " + posId, listener::onADClicked);
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
    }
}
