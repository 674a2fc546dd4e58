/*
 * Forwards browser settings to a BrowseCustomSettingBuild that is supplied later through
 * setDelegate. Until a delegate exists, the getters return null. Setters called before then are
 * wrapped in Runnables and queued on the shared PendingTaskQueue, and each queued task checks the
 * delegate again when it runs. Every setter returns this wrapper, so calls can be chained.
 */
package com.teltetec.shell;

import com.common.interactive.api.BrowseCustomSettingBuild;
import com.teltetec.pluginsdk.PendingTaskQueue;

public class DelegatingBrowseSettings extends BrowseCustomSettingBuild{
    /**
     * This field is public and unsynchronized, and queued setters read it only when they run. If
     * it is still null at that point, their listener is never applied.
     */
    public BrowseCustomSettingBuild delegate;

    /**
     * Replaces any earlier delegate; this method does not itself run the queued setters.
     */
    public void setDelegate(BrowseCustomSettingBuild delegate) {
        this.delegate = delegate;
    }

    @Override
    public BookmarksListener getBookmarksListener() {
        // Null when no delegate is set, so callers must handle a missing listener.
        if (delegate != null) {
            return delegate.getBookmarksListener();
        }
        return null;
    }

    @Override
    public ImgOperatorListener getImgOperatorListener() {
        if (delegate != null){
            return delegate.getImgOperatorListener();
        }
        return null;
    }

    @Override
    public RedirectUrlListener getRedirectUrlListener() {
        if (delegate != null){
            return delegate.getRedirectUrlListener();
        }
        return null;
    }

    @Override
    public DelegatingBrowseSettings setImgOperatorListener(final ImgOperatorListener listener) {
        // With a delegate present the listener is applied at once; otherwise the call is deferred
        // to the queue.
        if (delegate != null) {
            delegate.setImgOperatorListener(listener);
        } else {
            // 委托尚未设置时，排队稍后再设置
            PendingTaskQueue.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the delegate may still be null when the queued task
                    // runs.
                    if (delegate != null) {
                        delegate.setImgOperatorListener(listener);
                    }
                }
            });
        }

        // Returns this wrapper rather than the delegate, so chained calls keep the same deferral
        // behaviour.
        return this;
    }

    @Override
    public DelegatingBrowseSettings setRedirectUrlListener(final RedirectUrlListener listener) {
        if (delegate != null) {
            delegate.setRedirectUrlListener(listener);
        } else {
            PendingTaskQueue.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setRedirectUrlListener(listener);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Takes a BookmarksListener and forwards it to the delegate's setToolbarShowBottom, deferring
     * it the same way as the other setters.
     */
    @Override
    public DelegatingBrowseSettings setToolbarShowBottom(final BookmarksListener listener) {
        if (delegate != null) {
            delegate.setToolbarShowBottom(listener);
        } else {
            PendingTaskQueue.getInstance().add(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.setToolbarShowBottom(listener);
                    }
                }
            });
        }
        return this;
    }

}
