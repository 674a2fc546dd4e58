/*
 * Reports setup and update results in pairs: success per module, a general failure message, and a
 * failure naming one module.
 */
package com.galdetix.business.dynamic.imp;

/**
 * 模版初始化及更新结果，在工作线程回调
 */
public interface IDynamicSetupCallBack {

    void setupSuccess(String module);

    void setupFailed(String msg);

    void setupModuleFailed(String module, String msg);

    void updateSuccess(String module);

    void updateFailed(String msg);

    void updateModuleFailed(String module, String msg);
}
