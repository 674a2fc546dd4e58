/*
 * Process-wide holder for the current interstitial, native page and full-screen video load
 * listeners. Static setters store one listener per kind and replace any earlier one. The instance
 * getters required by ILoadListenerBridge read the same static fields, so every instance sees the
 * latest registration. An unregister call clears a slot only when it is passed the very object
 * stored there (== identity), and it logs either way. This stops an old listener from removing a
 * newer one.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.shell.log.ErrorLogger;

public class LoadListenerBridge implements ILoadListenerBridge {

    private static final String TAG = "ShellLoadListener";
    private static InterstitialLoadListener interstitialListener;
    private static NativePageLoadListener nativePageListener;
    private static FullScreenVideoLoadListener fullScreenVideoListener;

    public static void setInterstitialLoadListener(InterstitialLoadListener interstitialLoadListener) {
        interstitialListener = interstitialLoadListener;
    }

    /**
     * Example: set A, then set B, then unregister A. Since A != B, B stays registered and the
     * mismatch is logged.
     */
    public static void unregisterInterstitialLoadListener(InterstitialLoadListener interstitialLoadListener) {
        if (interstitialLoadListener == interstitialListener) {
            interstitialListener = null;
            ErrorLogger.log(TAG, "unregisterInterstitialLoadListener");
        } else {
            ErrorLogger.log(TAG, "listener != sInterstitialLoadListener can not unregister");
        }
    }

    @Override
    public FullScreenVideoLoadListener getFullScreenVideoLoadListener() {
        return fullScreenVideoListener;
    }

    @Override
    public InterstitialLoadListener getInterstitialLoadListener() {
        return interstitialListener;
    }

    @Override
    public NativePageLoadListener getNativePageLoadListener() {
        return nativePageListener;
    }

    /**
     * Replaces any earlier listener with no identity check. Passing null clears the slot without
     * logging.
     */
    public static void setFullScreenVideoLoadListener(FullScreenVideoLoadListener listener) {
        fullScreenVideoListener = listener;
    }

    /**
     * Same replace behaviour as the other setters: the last call wins.
     */
    public static void setNativePageLoadListener(NativePageLoadListener nativeLoadListener) {
        nativePageListener = nativeLoadListener;
    }

    /**
     * Identity check as in the interstitial case. Unregistering with null while the slot is empty
     * matches and clears it again.
     */
    public static void unregisterFullScreenVideoLoadListener(FullScreenVideoLoadListener fullScreenVideoLoadListener) {
        if (fullScreenVideoLoadListener == fullScreenVideoListener) {
            fullScreenVideoListener = null;
            ErrorLogger.log(TAG, "unregisterFullScreenVideoLoadListener");
        } else {
            ErrorLogger.log(TAG, "listener != sFullScreenVideoLoadListener can not unregister");
        }
    }

    public static void unregisterNativePageLoadListener(NativePageLoadListener nativeLoadListener) {
        if (nativeLoadListener == nativePageListener) {
            nativePageListener = null;
            ErrorLogger.log(TAG, "unregisterNativeAdLoadListener");
        } else {
            ErrorLogger.log(TAG, "listener != sNativeAdLoadListener can not unregister");
        }
    }
}
