/*
 * Starts the cloud ad SDK and links it to the signed-in user. init sets package caching on and SDK
 * logging off, then calls CloudSdk.init with the application. Only the success callback passes the
 * session's passId to the SDK and registers the theme listener, so neither runs if initialization
 * fails. setUserId and release go straight to CloudSdk, for later login changes and teardown.
 */
package com.talbevia.cloudad

import com.zalbevan.shell.sdk.CloudSdk
import com.zalbevan.shell.sdk.PluginListenerRegistry
import com.zalbevan.shell.sdk.setting.AdListenerHandle
import com.veltetor.base.util.Logger
import com.talbevia.app.Browser
import com.talbevia.session.UserSession
import kotlin.jvm.JvmStatic

/**
 * 云图广告SDK初始化
 */
class CloudAdSdkHelper {

    companion object {

        private const val TAG = "CloudAdSdkHelper"

        /**
         * 初始化云图广告SDK
         */
        @JvmStatic
        fun init() {
            Logger.d(TAG, "云图广告SDK初始化 开始")
            CloudSdk.setUsePackageCache(true)
            CloudSdk.setLogEnabled(false)
            CloudSdk.init(Browser.getApplication(), object : CloudSdk.InitializeCallBack {
                override fun onSuccess() {
                    Logger.d(TAG, "云图广告SDK初始化 成功")
                    // 已登录时设置用户ID
                    val passId = UserSession.getInstance().getPassid()
                    // A null or empty passId means nobody is logged in, so the SDK is left without
                    // a user ID until setUserId is called later.
                    if (!passId.isNullOrEmpty()) {
                        setUserId(passId)
                    }
                    applyThemeColors()
                }

                override fun onFailed(msg: String?) {
                    Logger.e(TAG, "云图广告SDK初始化 失败：$msg")
                }
            })
        }

        /**
         * 设置用户ID
         */
        @JvmStatic
        fun setUserId(userId: String?) {
            CloudSdk.setUserId(userId)
        }

        /**
         * 重置云图广告SDK
         */
        @JvmStatic
        fun release() {
            CloudSdk.reset()
        }

        /**
         * Builds a listener handle with fixed primary and accent hex colors and registers it. It
         * runs only on the init success path, so every successful init registers a new handle.
         */
        private fun applyThemeColors() {
            val listener = AdListenerHandle.Builder()
                .setPrimaryColor("#222222")
                .setAccentColor("#4291F1")
                .build()
            PluginListenerRegistry.registerListener(listener)
        }
    }
}
