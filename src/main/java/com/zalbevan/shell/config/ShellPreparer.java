/*
 * Only clears CloudSdk's ready flag; setting it back to true is left to whoever handles the
 * install outcome.
 */
package com.zalbevan.shell.config;

import android.app.Application;

import com.zalbevan.shell.sdk.CloudSdk;

/**
 * 安装前的准备：重新初始化时先回到未就绪状态，等安装结果再就绪
 */
public final class ShellPreparer {

    private ShellPreparer() {
    }

    public static void prepare(Application app) {
        CloudSdk.setReady(false);
    }
}
