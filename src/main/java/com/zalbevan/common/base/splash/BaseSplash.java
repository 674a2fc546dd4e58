/*
 * Wraps a splash ad so callers get one object that loads it, shows it and passes on its
 * interaction events. The constructor's load param supplies the skip view and container, and load
 * checks that container before handing the call to the request built by createRequest. Each
 * interaction callback forwards to the listener set through setSplashInteractionListener, and
 * onClick also records the click. So that listener should be set before showSplash, which runs the
 * subclass's show and turns any exception into an onShowError event.
 */
package com.zalbevan.common.base.splash;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

public abstract class BaseSplash implements ICloudSplash, ICloudSplash.CloudSplashInteractionListener {

    /**
     * createRequest is called while this field is initialized, which is before the BaseSplash
     * constructor body and before any subclass constructor, so an implementation cannot rely on
     * subclass fields or on mSkipView and mContainer; a null result makes load do nothing.
     */
    private final IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> mRequest = createRequest();

    /**
     * Every callback checks this for null, so events that arrive before it is set are dropped.
     */
    private CloudSplashInteractionListener mInteractionListener;
    /**
     * Becomes true on the first onClick and is never reset, so hasClick reports whether any click
     * happened during this object's life.
     */
    private boolean mHasClick;
    public final View mSkipView;
    public final ViewGroup mContainer;

    public BaseSplash(ICloudLoadParam loadParam) {
        if (loadParam != null) {
            mSkipView = loadParam.getSkipContainer();
            mContainer = loadParam.getContainer();
        } else {
            mSkipView = null;
            mContainer = null;
        }
    }

    /**
     * 是否已点击广告
     */
    @Override
    public boolean hasClick() {
        return mHasClick;
    }

    public abstract void show();

    public abstract IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest();

    @Override
    public boolean notNeedCountDown() {
        return false;
    }

    /**
     * 获取ECPM等级，默认空字符串
     */
    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {
        // 不支持
    }

    /**
     * The loadParam given here is only forwarded; the container check uses mContainer captured by
     * the constructor, and a null load param there always ends in the container error. With a null
     * request no listener callback is made at all.
     */
    public final void load(ICloudLoadParam loadParam, ICloudLoadManager.CloudSplashLoadListener splashLoadListener) {
        if (mRequest == null) {
            return;
        }
        if (mContainer == null) {
            if (splashLoadListener != null) {
                splashLoadListener.onError(CloudError.obtain(CloudError.ERROR_CODE_COMMON, "container is null"));
            }
            return;
        }
        mRequest.load(loadParam, splashLoadListener);
    }

    @Override
    public void onClick(View view) {
        mHasClick = true;
        if (mInteractionListener != null) {
            mInteractionListener.onClick(view);
        }
    }

    @Override
    public void onDismiss() {
        if (mInteractionListener != null) {
            mInteractionListener.onDismiss();
        }
    }

    @Override
    public void onPresent() {
        if (mInteractionListener != null) {
            mInteractionListener.onPresent();
        }
    }

    @Override
    public void onShow(View view) {
        if (mInteractionListener != null) {
            mInteractionListener.onShow(view);
        }
    }

    @Override
    public void onShowError(String message) {
        if (mInteractionListener != null) {
            mInteractionListener.onShowError(message);
        }
    }

    @Override
    public void onShowSuccess() {
        if (mInteractionListener != null) {
            mInteractionListener.onShowSuccess();
        }
    }

    @Override
    public void onSkip() {
        if (mInteractionListener != null) {
            mInteractionListener.onSkip();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mInteractionListener != null) {
            mInteractionListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public final void setSplashInteractionListener(CloudSplashInteractionListener interactionListener) {
        mInteractionListener = interactionListener;
    }

    @Override
    public void showSplash() {
        if (mInteractionListener == null) {
            Log.e("Illegal-Error", "请先调用setSplashInteractionListener方法设置监听");
        }
        // A missing listener only logs an error and show still runs; exceptions from show are
        // caught and reported through onShowError instead of reaching the caller, and the stack
        // trace still goes to the log.
        try {
            show();
        } catch (Exception e) {
            onShowError("逻辑异常，请保留错误日志，并联系商业化开发排查问题");
            e.printStackTrace();
        }
    }

}
