/*
 * Callbacks tracing a download ad's app through active, paused, failed, finished and installed
 * states, with a progress value where one is reported; onIdle carries no app name.
 */
package com.zalbevan.protocol.core;

/**
 * 下载类广告的下载进度
 */
public interface CloudAppDownloadListener {
    void onDownloadActive(String appName, int progress);

    void onDownloadFailed(String appName, int progress);

    void onDownloadFinished(String appName);

    void onDownloadPaused(String appName, int progress);

    void onIdle();

    void onInstalled(String appName);
}
