/*
 * Sets up and updates templates, for all modules or for one, with an optional result callback.
 */
package com.galdetix.business.dynamic.imp;

/**
 * 模版初始化及更新
 */
public interface DynamicExecutor {

    void setup();

    void setup(IDynamicSetupCallBack callBack);

    void checkUpdate();

    void checkUpdate(IDynamicSetupCallBack callBack);

    void checkUpdate(String module, IDynamicSetupCallBack callBack);
}
