// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** Splash: a fragment with the placeholder; show starts when it resumes, a tap is a click. */
public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        SplashFragment fragment = new SplashFragment();
        fragment.text = "KS ad " + posId;
        fragment.listener = listener;
        return fragment;
    }

    public static class SplashFragment extends Fragment {
        String text;
        SplashScreenAdInteractionListener listener;
        private boolean started;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return adstandin.PlaceholderAd.view(inflater.getContext(), text, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }

        /**
         * Only the start is ever reported. The SDK also ends the splash itself with onAdShowEnd
         * after its countdown.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (!started && listener != null) {
                started = true;
                listener.onAdShowStart();
            }
        }
    }
}
