/*
 * Request flow for SPermissionHelper permissions. request goes straight to onGranted when the
 * helper already reports granted, then lets the callback intercept, and otherwise hands off to
 * execute. When a result comes back, dispatchResult re-checks the live state through the helper.
 */
package com.galdetix.epermission.base;

import com.galdetix.epermission.callback.SPermissionCallback;
import com.galdetix.epermission.log.MainThreadRunner;

public abstract class SPermissionRequest<T extends SPermissionHelper> extends PermissionRequest {

    protected T helper;
    protected SPermissionCallback callback;

    public SPermissionRequest(T helper) {
        super(helper.getContext());
        this.helper = helper;
    }

    /**
     * The granted check runs before interception, so interceptRequest is never consulted for a
     * permission that is already granted.
     */
    @Override
    public void request() {
        if (helper.isGranted()) {
            notifyGranted();
            return;
        }

        // A null callback skips interception and always proceeds to execute.
        if (callback != null) {
            boolean interceptRequest = callback.interceptRequest(context, this);
            if (interceptRequest) {
                return;
            }
        }
        execute();
    }


    @Override
    public void notifyDenied() {
        // 回调在主线程中执行
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }

    public void notifyGranted() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        });
    }

    /**
     * Both arguments are ignored. The helper's checkPermission re-reads the current state and
     * chooses onGranted or onDenied, posted through MainThreadRunner like the other notifications.
     */
    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                helper.checkPermission(callback);
            }
        });
    }

    public SPermissionRequest setCallback(SPermissionCallback callback) {
        this.callback = callback;
        return this;
    }
}
