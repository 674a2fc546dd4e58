package com.zalbevan.shell.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.shell.CloudSdkConfig;
import com.zalbevan.shell.LoadManagerProxy;
import com.zalbevan.shell.LoginHelper;
import com.zalbevan.shell.ShellConfig;
import com.zalbevan.shell.ShellHostBridge;
import com.zalbevan.shell.WlbStatisticListener;
import com.zalbevan.shell.config.ShellConfigLoader;
import com.zalbevan.shell.config.ShellEnvironment;
import com.zalbevan.shell.config.ShellPreparer;
import com.zalbevan.shell.log.ErrorLogger;
import com.galdetix.host.library.PluginClient;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;

/**
 * Static entry point for the host app. It holds the application, the host bridge and the plugin
 * flags for the whole process.
 */
public final class CloudSdk {

    /**
     * One hour in milliseconds (1000 * 60 * 60 = 3,600,000), handed to checkUpdateInterval after
     * install starts.
     */
    private static final long CHECK_UPDATE_INTERVAL = 1000 * 60 * 60;

    private static Application appContext;
    private static IBizHostBridge hostBridge;
    /**
     * Null leaves the plugin client's own cache setting untouched. It is read during init, so set
     * it before calling init.
     */
    private static Boolean usePackageCache = null;
    /**
     * Read once by ShellEnvironment.init inside init. Changing it later does not reach that call.
     */
    private static boolean logEnabled = true;
    /**
     * Set true only by the install onReady callback, and set false on install failure.
     */
    private static boolean ready;

    public interface InitializeCallBack {
        void onSuccess();

        void onFailed(String msg);
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 把宿主桥接注入插件
     *
     * @param pluginClient 插件客户端
     */
    public static void bindPluginClient(PluginClient pluginClient) {
        // Does nothing while init has not built the bridge, or when the client is null.
        if (null != pluginClient && null != hostBridge) {
            pluginClient.putHostBridge(IBizHostBridge.KEY, hostBridge);
        }
    }

    public static void setUsePackageCache(Boolean usePackageCache) {
        CloudSdk.usePackageCache = usePackageCache;
    }

    public static void init(Application appContext) {

        init(appContext, "", null);
    }

    /**
     *
     * @param appContext 必须传入application, 否则抛异常
     * @param adChannel 选填，渠道号
     * @param callBack 初始化回调
     */
    public static void init(Application appContext, String adChannel, final InitializeCallBack callBack) {

        ErrorLogger.info("The cloudAdSdk plugin installation start");
        // 初始化上下文
        if (null == appContext) {
            throw new IllegalArgumentException("init failed, because the application context is null");
        }
        // Environment setup runs before the config is loaded, so it happens even when init then
        // fails on a missing config.
        ShellEnvironment.init(logEnabled, appContext);
        ShellPreparer.prepare(appContext);

        // 校验配置
        final CloudSdkConfig config = ShellConfigLoader.load(appContext);
        // Failing here returns before appContext and hostBridge are assigned. getContext then
        // stays null and bindPluginClient does nothing.
        if (null == config) {
            String errMsg = "The config is empty, please check if the config file exists";
            ErrorLogger.error(errMsg);
            notifyFailure(errMsg, callBack);
            return;
        }

        // 初始化参数
        CloudSdk.appContext = appContext;
        config.setAppChannel(adChannel);
        // The same version numbers are given to the plugin project in installPlugin; keep both in
        // step.
        config.setSdkVersionCode(30201);
        config.setSdkVersionName("3.2.1");
        // Built after the channel and version are set on the config, so the bridge sees them.
        hostBridge = new ShellHostBridge(config);

        installPlugin(appContext, config.getJarChannel(), callBack);
    }

    /**
     * Any Throwable from registering or starting the install is printed and reported as a failure
     * to the waiting loads and the callback.
     */
    private static void installPlugin(Application appContext, String jarChannel, final InitializeCallBack callBack) {
        try {
            PluginManager.init(appContext);

            final PluginClient client = PluginManager.registerPlugin(Project.getSdkCreator()
                    .setAppKey("YOUR_PLUGIN_APP_KEY")
                    .setFileName(ShellConfig.CLOUD_ADS_NAME)
                    .setPackageName(ShellConfig.ADWARE_PACKAGE)
                    .setChannel(jarChannel)
                    .setInternalPatchVersionCode(ShellConfig.VERSION_CODE)
                    .setInternalPatchVersionName(ShellConfig.VERSION_NAME)
                    .setHostVersionCode(30201)
                    .setHostVersionName("3.2.1")
                    .build());


            client.setOnStatisticListener(new WlbStatisticListener(jarChannel));
            // 设置是否使用包缓存
            if (usePackageCache != null){
                // Forwarded only when set; passing null to setUsePackageCache restores the default
                // behaviour.
                client.setUsePackageCache(usePackageCache);
            }

            LoginHelper.setPluginClient(client);
            ErrorLogger.info("The cloudAdSdk plugin installation start install");
            //安装插件
            client.install(new InstallStatsCallback() {
                @Override
                public void onFailed(int code) {
                    setReady(false);
                    final String ERROR_MESSAGE = "The cloudAdSdk plugin installation failed, errorCode is: " + code;
                    ErrorLogger.error(ERROR_MESSAGE);
                    LoadManagerProxy.getInstance().onFailed(ERROR_MESSAGE);
                    // This overload only passes the message to callBack.onFailed.
                    CloudSdk.init(ERROR_MESSAGE, callBack);
                }

                @Override
                public void onReady() {
                    // super.onReady records the ready duration and posts the install events before
                    // the host is notified.
                    super.onReady();
                    ErrorLogger.info("The cloudAdSdk plugin installation success");
                    // Set before the listeners and the callback run, so isReady is already true
                    // inside them.
                    CloudSdk.setReady(true);
                    LoadManagerProxy.getInstance().onSuccess();
                    CloudSdk.init(callBack);

                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // 插件安装成功后注入宿主桥接
                    CloudSdk.bindPluginClient(client);
                }

            });

            // 每小时检查一次更新
            client.checkUpdateInterval(CHECK_UPDATE_INTERVAL);
        } catch (Throwable e) {
            e.printStackTrace();
            final String ERROR_MESSAGE = "The cloudAdSdk plugin installation failed: " + e;
            LoadManagerProxy.getInstance().onFailed(ERROR_MESSAGE);
            notifyFailure(ERROR_MESSAGE, callBack);
        }
    }

    private static void notifySuccess(InitializeCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }


    private static void notifyFailure(String msg, InitializeCallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(msg);
        }
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setReady(boolean ready) {
        CloudSdk.ready = ready;
        return ready;
    }

    public static boolean isReady() {
        return ready;
    }


    /**
     * 登录后把用户ID交给插件
     */
    public static void setUserId(String userId) {
        LoginHelper.login(userId, !TextUtils.isEmpty(userId));
    }

    public static void reset() {
        LoginHelper.logout();
    }

    /**
     * Hands the channel to LoginHelper.login with debug off; it installs nothing.
     */
    public static void init(String channel) {
        configure(channel, false);
    }

    public static void configure(String channel, boolean debug) {
        LoginHelper.login(channel, debug);
    }

    public static void setLogEnabled(boolean logEnabled) {
        CloudSdk.logEnabled = logEnabled;
    }


    public static void init(Application appContext, InitializeCallBack callBack) {
        init(appContext, "", callBack);
    }

    public static void init(Application appContext, String adChannel) {
        init(appContext, adChannel, null);
    }

    /**
     * Only calls callBack.onSuccess when the callback is non-null. The install-ready path uses it.
     */
    public static void init(InitializeCallBack callBack) {
        notifySuccess(callBack);
    }

    /**
     * The string goes out as the failure message, not as a channel. The install-failure path uses
     * it.
     */
    public static void init(String failureMessage, InitializeCallBack callBack) {
        notifyFailure(failureMessage, callBack);
    }
}
