package com.galdetix.host.library;

/**
 * 插件安装回调，成功时先回调 onSuccess（插件已加载），再回调 onReady（插件可用）
 */
public interface InstallCallback {

    /**
     * @param code -4 找不到可用插件，-2 安装出现异常
     */
    void onFailed(int code);

    void onReady();

    void onSuccess();
}
