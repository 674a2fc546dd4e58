/*
 * Statistics keys for TJStatistics; PushMessageListenerImpl appends "_" and an error code or
 * message id.
 */
package com.veltetor.push;

public class PushEventKeys {

    public static final String PUSH_REGISTER_FAILED_EVENT = "push_register_failed";

    public static final String OPEN_NEWS_MIPUSH_EVENT    = "open_news_mipush";
}
