// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;

/** Splash: a placeholder view that reports show when shown and a click when tapped. */
public class TTSphObject {

    public interface VfInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onSkip();

        void onTimeOver();
    }

    private final Context context;
    private final String codeId;
    private VfInteractionListener listener;
    private View view;

    TTSphObject(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public View getSplashView() {
        if (view == null) {
            view = adstandin.PlaceholderAd.view(context, "CSJ ad " + codeId, () -> {
                if (listener != null) {
                    listener.onClicked(view, 3);
                }
            });
        }
        return view;
    }

    /** Reports show as soon as a listener is set on a view that has been taken for display. */
    public void setSplashInteractionListener(VfInteractionListener listener) {
        this.listener = listener;
        if (view != null && listener != null) {
            listener.onShow(view, 3);
        }
    }

    /**
     * No countdown runs here, so onSkip and onTimeOver are never called. The CSJ splash ad counts
     * down and reports both.
     */
    public void setNotAllowSdkCountdown() {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
