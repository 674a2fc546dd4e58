/*
 * Starts the app's modules and SDKs at launch. init does early setup: logging, the permission SDK
 * and the native library directory. initAll runs its body once per process: statistics and push
 * start on the calling thread, then separate IO coroutines set up the network client, environment
 * URLs, Umeng and, in the main process, the upgrade SDK. Only the main process also gets
 * anti-cheat, news, user centre, account data, the ad SDK and an idle-time batch. initAccount
 * copies login data from UserSession into TJStatistics.
 */
package com.talbevia.launch

import android.app.Application
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils

import com.veltetor.base.statistics.StatisticsConfig
import com.veltetor.base.statistics.TJStatistics
import com.veltetor.base.util.AppInfoUtils
import com.veltetor.base.util.Logger
import com.veltetor.compats.epermission.CommonPermissionSdkHelper
import com.galdetix.anticheatsdk.AntiCheatClient
import com.galdetix.anticheatsdk.EventReporter
import com.pelvivia.WlbConfigure
import com.umeng.commonsdk.UMConfigure
import com.talbevia.WifiApp
import com.talbevia.abi.NativeLibLoader
import com.talbevia.watchdog.WatchDogManager
import com.talbevia.env.EnvUrls
import com.talbevia.session.UserSession
import com.talbevia.app.Browser
import com.talbevia.cloudad.CloudAdSdkHelper
import com.talbevia.newssdk.SdkNewsHelper
import com.talbevia.push.PushSdkManager
import com.talbevia.tracking.LaunchStatistics
import com.talbevia.upgrade.UpgradeSdkHelper
import com.talbevia.usercenter.UserCenterManager
import com.network.client.NetworkClient

import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 应用启动器
 * 负责管理应用各模块的初始化调用
 */
class AppLauncher {

    companion object {

        /**
         * Guards initAll so later calls return at once; it lives in the companion object, so it is
         * shared by the whole process.
         */
        private var initialized = false

        /**
         * 初始化入口
         */
        @JvmStatic
        fun init(application: Application) {
            Logger.setDebug(false)

            // 权限SDK初始化
            CommonPermissionSdkHelper.initPermissionSdk(application)

            NativeLibLoader.addNativeLibDir(application)
        }

        /**
         * 初始化所有SDK和模块
         */
        @JvmStatic
        fun initAll(application: Application) {
            if (initialized) {
                return
            }
            // Set before any SDK call below, so a later call returns even if one of those calls
            // throws.
            initialized = true

            // 统计SDK初始化（TJ）
            initStats(application)

            // 推送SDK初始化
            PushSdkManager.initPushSdk(WifiApp.getApplication(), Browser.isMainProcess)

            // The launched blocks do not wait on each other, except that NetworkClient.start below
            // waits for the block that runs NetworkClient.init.
            val networkInit = CoroutineScope(Dispatchers.IO).launch {
                // Runs in the same coroutine as NetworkClient.init, so the watchdog stop always
                // completes before it.
                WatchDogManager.stopAll()
                NetworkClient.init(application)
            }
            CoroutineScope(Dispatchers.IO).launch {
                // Within this coroutine, environment URLs are set up before Umeng and the upgrade
                // SDK.
                EnvUrls.init(application)
                initUmeng(application)
                if (Browser.isMainProcess) {
                    UpgradeSdkHelper.initUpgradeSdk()
                }
            }
            if (Browser.isMainProcess) {
                initAntiCheat(application)
                CoroutineScope(Dispatchers.IO).launch {
                    SdkNewsHelper.init(application, AppInfoUtils.getChannel(WifiApp.getApplication()))
                    UserCenterManager.getInstance().init(application)
                    initAccount(application)
                }
                // Looper.myQueue uses the calling thread's Looper, so initAll must run on a thread
                // that has one, such as the main thread.
                initMainProcessIdle(application)
                CloudAdSdkHelper.init()
            }
            CoroutineScope(Dispatchers.IO).launch {
                // Waits until the watchdog stop and NetworkClient.init have completed, so start
                // never runs before init.
                networkInit.join()
                NetworkClient.start(application)
            }
        }

        /**
         * 主进程空闲时初始化（延迟初始化）
         * 使用 IdleHandler 做延迟初始化，只在 MessageQueue 空闲时执行
         */
        @JvmStatic
        private fun initMainProcessIdle(application: Application) {
            if (Browser.isMainProcess) {
                Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
                    // The handler only launches the work onto IO, so the queue's thread is not
                    // held while these SDKs initialise.
                    CoroutineScope(Dispatchers.IO).launch {
                        initPlaceholderA(application)
                        initPlaceholderB(application)
                        TJStatistics.init(application)
                    }
                    // Returning false removes the handler after its first run, so the batch is
                    // launched once, at the first idle moment.
                    false
                })
            }
        }

        /**
         * 初始化反作弊SDK
         */
        private fun initAntiCheat(application: Application) {
            Logger.d("initBrowser", "init initAntiCheat")
            AntiCheatClient.init(
                true,
                application,
                object : EventReporter {
                    override fun onReport(json: JSONObject) {
                        // Anti-cheat reports are forwarded to TJ statistics as self-defined events.
                        TJStatistics.sendSelfDefinedEvent(json)
                    }
                }
            )
        }

        /**
         * 初始化友盟
         */
        private fun initUmeng(application: Application) {
            val appKey = AppInfoUtils.getMetaData(application, "UMENG_APPKEY")
            val channel = AppInfoUtils.getChannel(application)
            // Uses the same channel lookup that initStats passes to WlbConfigure.
            UMConfigure.preInit(application, appKey,channel)
        }

        /**
         * 初始化统计SDK（TJ）
         */
        private fun initStats(application: Application) {
            Logger.d("initBrowser", "init Tj")

            // The main channel is set before TJStatistics.initStatistics runs with the config
            // below.
            WlbConfigure.setMainChannel(AppInfoUtils.getChannel(application))

            val onLineConfig = StatisticsConfig()
            onLineConfig.showFlowHint = true
            onLineConfig.debugEnabled = false

            // An empty set, not null, is passed as the activity blacklist.
            onLineConfig.activityBlackList = HashSet()
            TJStatistics.initStatistics(application, onLineConfig)
        }


        private fun initAccount(application:Application){
            Logger.d("initBrowser", "init wlb params")
            // The passid is reported whether or not login is complete; only the TJStatistics
            // fields below depend on isLoginComplete.
            LaunchStatistics.reportPassId(UserSession.getInstance().getPassid())
            if (UserSession.getInstance().isLoginComplete) {
                // A blank passid is set as an empty string on every completed login.
                if (!TextUtils.isEmpty(UserSession.getInstance().getPassid())) {
                    TJStatistics.setPassId(UserSession.getInstance().getPassid())
                } else {
                    TJStatistics.setPassId("")
                }
                // The phone is set only when it is non-empty; unlike the passid, a blank phone
                // makes no call at all.
                if (!TextUtils.isEmpty(UserSession.getInstance().getPhone())) {
                    TJStatistics.setPhone(UserSession.getInstance().getPhone())
                }
            }
            // Common params are refreshed last, after passid and phone, whether or not the user is
            // logged in.
            TJStatistics.updateCommonParams(application.getApplicationContext())
        }

        private fun initPlaceholderA(application: Application) {
        }

        private fun initPlaceholderB(application: Application) {
        }
    }
}
