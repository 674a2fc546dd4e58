/*
 * A single callback, handed to IPushHelper.initPush together with the push event listener.
 */
package com.veltetor.push;

public interface IDesktopPush {
    void onStartTimer();
}
