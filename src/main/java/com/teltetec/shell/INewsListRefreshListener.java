/*
 * Receives start and finish notifications for pull-down refreshes, identifying each channel by
 * unique id and name.
 */
package com.teltetec.shell;

public interface INewsListRefreshListener {
    /**
     * 推送channel开始刷新
     */
    void onPullDownRefreshStarted(int uniqueId, String channelName);

    /**
     * 推送channel刷新完毕
     */
    void onPullDownRefreshFinished(int uniqueId, String channelName);
}
