// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk): answers each load with one plain placeholder ad.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Template ad: render builds the view and shows once it is on screen, a tap on it is a click;
 * shown as an interstitial it covers the activity and closes on "Close".
 */
public class TTNtExpressObject {

    public interface NtInteractionListener {
        void onClicked(View view, int type);

        void onShow(View view, int type);

        void onDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoStartPlay();

        void onVideoPaused();

        void onVideoContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoComplete();

        void onClickRetry();
    }

    private final Context context;
    private final String codeId;
    private View view;
    private NtInteractionListener listener;

    TTNtExpressObject(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setExpressInteractionListener(NtInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty, so no video events arrive, unlike the real SDK for video template ads.
     */
    public void setVideoListener(ExpressVideoListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTVfDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Fixed here; the real SDK returns the type of the loaded ad.
     */
    public int getInteractionType() {
        return 3;
    }

    public View getExpressNtView() {
        if (view == null) {
            view = adstandin.PlaceholderAd.view(context, "CSJ ad " + codeId, () -> {
                if (listener != null) {
                    listener.onClicked(view, 3);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onShow(v, 3);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    /**
     * Renders synchronously and reports a 0 by 0 size, whereas the real SDK reports the ad's
     * actual width and height.
     */
    public void render() {
        View v = getExpressNtView();
        if (listener != null) {
            listener.onRenderSuccess(v, 0, 0);
        }
    }

    public void showInteractionExpressAd(Activity activity) {
        View layer = adstandin.PlaceholderAd.showFullScreen(activity, "CSJ ad " + codeId, () -> {
            if (listener != null) {
                listener.onClicked(view, 3);
            }
        }, () -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        view = layer;
        if (listener != null) {
            listener.onShow(layer, 3);
        }
    }

    public void destroy() {
        view = null;
    }
}
