package com.teltetec.shell;

public interface StarNewsInitCallback {
    /**
     * 初始化结果回调
     *
     * @param isSuccess 初始化结果
     */
    void onInitResult(boolean isSuccess);
}
