/*
 * Callbacks for a video ad's playback, from load through start, pause, resume, progress as current
 * and duration, and then completion or error.
 */
package com.zalbevan.protocol.core;

/**
 * 视频播放事件
 */
public interface CloudVideoListener {
    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();

    void onVideoContinuePlay();

    void onVideoProgressUpdate(long current, long duration);

    void onVideoCompleted();

    void onVideoError(CloudError error);
}
