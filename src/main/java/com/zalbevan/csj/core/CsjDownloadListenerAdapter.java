/*
 * Translates the ad SDK's download callbacks into the cloud download listener, turning byte counts
 * into a whole-number percentage and dropping the file name. Each callback checks the wrapped
 * listener for null first, so an adapter built with null swallows every event.
 */
package com.zalbevan.csj.core;

import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.bykv.vk.openvk.TTAppDownloadListener;

public class CsjDownloadListenerAdapter implements TTAppDownloadListener {

    /**
     * Public and mutable, so assigning a new listener redirects every later event.
     */
    public CloudAppDownloadListener listener;

    public CsjDownloadListenerAdapter(CloudAppDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress stays 0 when totalBytes is 0 or negative, which avoids division by zero.
        // Otherwise float division is truncated by the cast, so 512 of 2048 bytes gives 25.
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) (currBytes * 100f / totalBytes);
        }
        if (listener != null) {
            listener.onDownloadActive(appName, progress);
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // A failed download reports the same percentage, telling the listener how far it got.
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) (currBytes * 100f / totalBytes);
        }
        if (listener != null) {
            listener.onDownloadFailed(appName, progress);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Finished and installed events carry no progress; only the app name is passed on.
        if (listener != null) {
            listener.onDownloadFinished(appName);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        int progress = 0;
        if (totalBytes > 0) {
            progress = (int) (currBytes * 100f / totalBytes);
        }
        if (listener != null) {
            listener.onDownloadPaused(appName, progress);
        }
    }

    @Override
    public void onIdle() {
        if (listener != null) {
            listener.onIdle();
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (listener != null) {
            listener.onInstalled(appName);
        }
    }
}
