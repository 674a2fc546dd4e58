/*
 * Controls a loaded splash ad. The caller registers a CloudSplashInteractionListener and an
 * optional download listener, then calls showSplash. The listener reports show, click, skip,
 * dismiss, present, countdown ticks and the show result. notNeedCountDown tells whether onTick
 * supplies countdown data. getSdkChannelId and getECPMLevel describe which channel served the ad.
 */
package com.zalbevan.protocol.core;

/**
 * 开屏广告交互控制器。
 */
public interface ICloudSplash {

    /**
     * 通过实现此接口获取开屏广告交互事件。
     */
    public interface CloudSplashInteractionListener extends CloudInteractionListener {
        /**
         * 开屏广告关闭时调用。
         */
        void onDismiss();

        /**
         * 开屏广告点击跳过时调用。
         */
        void onSkip();

        /**
         * 开屏转化型广告点击后唤起外部应用时调用
         */
        void onPresent();

        /**
         * Gets the time left in the countdown, in milliseconds. Per notNeedCountDown, use this
         * when that method returns false.
         */
        void onTick(long millisUntilFinished);

        /**
         * 开屏广告加载完成，成功回调
         */
        void onShowSuccess();

        /**
         * 开屏广告加载完成，错误回调
         */
        void onShowError(String cause);
    }

    /**
     * 设置开屏广告回调。
     */
    void setSplashInteractionListener(CloudSplashInteractionListener adInteractionListener);

    /**
     * sdk内部加载开屏广告成功后的处理。
     */
    void showSplash();

    /**
     * 是否发生过点击。
     */
    boolean hasClick();

    /**
     * 部分开屏广告是自动关闭的，如果开发者需要自己根据超时时间显示倒计时，请使用本方法。
     * <p/>
     * 如果本方法返回{@code false}，请使用{@link CloudSplashInteractionListener#onTick(long)}回调获取倒计时数据。
     */
    boolean notNeedCountDown();


    /**
     * 设置下载监听
     */
    void setDownloadListener(CloudAppDownloadListener downloadListener);

    /**
     * 返回渠道ID
     */
    int getSdkChannelId();

    /**
     * 返回ecpmLevel
     */
    String getECPMLevel();

}
