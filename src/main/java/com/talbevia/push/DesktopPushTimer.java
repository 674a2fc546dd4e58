/*
 * Schedules the stored desktop push on the main thread: onStartTimer reads the current
 * PushContent, works out how long until its showStime, and posts PushHelper.startDesktopPush for
 * that moment.
 */
package com.talbevia.push;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.veltetor.push.IDesktopPush;
import com.veltetor.push.PushHelper;
import com.veltetor.push.desktop.DesktopPushManager;
import com.veltetor.push.model.PushContent;

/**
 * Told that a desktop push has its image cached: shows the stored push at its start time (at once
 * when that has passed).
 */
class DesktopPushTimer implements IDesktopPush {

    private final Application application;

    DesktopPushTimer(Application application) {
        this.application = application;
    }

    @Override
    public void onStartTimer() {
        final PushContent content = DesktopPushManager.getInstance(application).getPushContent();
        // With no stored content there is nothing to schedule.
        if (content == null) {
            return;
        }
        // showStime is compared with wall-clock milliseconds; a start time 5000 ms in the past
        // gives -5000, which is clamped to 0 so the push runs on the next pass of the main loop.
        long delay = Math.max(0, content.showStime - System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PushHelper.startDesktopPush(application, content);
            }
        }, delay);
    }
}
