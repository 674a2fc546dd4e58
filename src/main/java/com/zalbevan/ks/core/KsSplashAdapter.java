/*
 * Loads a splash ad into a caller-provided container through the SDK's fragment API and reports
 * load, show, click, skip and dismiss back through the BaseSplash callbacks. Loading runs in the
 * nested SplashRequest. It checks that the context is a FragmentActivity and that the container
 * has a view id, keeps the activity's fragment manager, and on success stores the ad on the outer
 * adapter before calling onLoaded. show must come after a successful load: it gets the ad's
 * fragment, places it hidden into the container, and reveals it only when the SDK reports that
 * display has started. The outer adapter and the request share the ad and fragmentManager fields.
 */
package com.zalbevan.ks.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.ks.KsSdkManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;
import com.zalbevan.protocol.core.SdkChannel;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

public class KsSplashAdapter extends BaseSplash {

    public KsSplashScreenAd ad;

    public Fragment fragment;

    public FragmentManager fragmentManager;

    public KsSplashAdapter(ICloudLoadParam cloudLoadParam) {
        super(cloudLoadParam);
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.KS;
    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        return new KsSplashAdapter.SplashRequest();
    }

    @Override
    public void show() {
        // Reports a show error until a load has set ad and realRequest has set fragmentManager.
        if (ad != null && fragmentManager != null) {
            // The listener passed here drives the whole show lifecycle, so every outcome callback
            // after this point comes from the SDK.
            fragment = ad.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    onClick(mContainer);
                }

                @Override
                public void onAdShowEnd() {
                    onDismiss();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    // Example: code 5 with msg "timeout" becomes "code: 5--msg: timeout".
                    String error = "code: " + code + "--msg: " + msg;
                    onShowError(error);
                }

                @Override
                public void onAdShowStart() {
                    // Reveals the fragment hidden during show, then reports success, presentation
                    // and show in that order.
                    if (fragmentManager != null && fragment != null) {
                        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                    }
                    onShowSuccess();
                    onPresent();
                    onShow(mContainer);
                }

                @Override
                public void onSkippedAd() {
                    onSkip();
                }
            });
            // The container's id is the target for replace; realRequest has already refused
            // containers without an id.
            final  int id = mContainer.getId();
            fragmentManager.beginTransaction()
                    .replace(id, fragment)
                    .commitAllowingStateLoss();
            //hide fragment to wait for the page to load
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            if (mSkipView != null) {
                // A caller-supplied skip view triggers the same onSkip as the SDK's own skip
                // callback.
                mSkipView.setOnClickListener(this::onSkipClick);
            }
        } else {
            onShowError("KsSplashScreenAd is null");
        }
    }

    private void onSkipClick(View view) {
        onSkip();
    }

    public class SplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(ICloudLoadParam loadParam) {
            KsLoadManager loadManager = KsSdkManager.getKsLoadManager();

            Context context = loadParam.getContext();
            // Fails fast, before any SDK call, when the context cannot supply a support
            // FragmentManager or there is no container.
            if (!(context instanceof FragmentActivity) ||  mContainer == null) {
                onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "Context must be a FragmentActivity"));
                return;
            }

            // Stored before loading so that show can use it later; it stays set even if the load
            // below fails.
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            // Fragment replace needs a real container id, so View.NO_ID is rejected with an error.
            if (mContainer.getId() != View.NO_ID) {
                if (loadManager != null) {
                    loadManager.loadSplashScreenAd(com.zalbevan.ks.KsLoadManager.getAdScene(loadParam), new KsLoadManager.
                            SplashScreenAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // SplashRequest.this is needed because the anonymous SDK listener
                            // declares its own onError, which would otherwise call itself.
                            SplashRequest.this.onError(CloudError.obtain(code, msg));
                        }

                        @Override
                        public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                            // The ad must be stored before onLoaded so that a show started from
                            // that callback finds it.
                            ad = ksSplashScreenAd;
                            onLoaded(KsSplashAdapter.this);
                        }

                        @Override
                        public void onRequestResult(int count) {

                        }
                    });
                } else {
                    onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON,
                            "loadSplashAd mVfNative == null"));
                }
            } else {
                onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON,
                        "View must be has a valid id"));
            }
        }
    }
}
