/*
 * Callbacks, each given the push id, for a push being shown and for a push being clicked.
 */
package com.veltetor.push;

/**
 * Statistics hooks the host hands to initPush: a push notification was shown, or one was clicked.
 */
public interface IPushEvent {

    void sendDisplayEvent(String id);

    void sendNotificationClickEvent(String id);
}
