package com.pelvivia;

import android.app.Activity;

import com.pelvivia.internal.bean.BeanPrivacy;
import com.pelvivia.internal.model.ActiveStrategy;
import com.pelvivia.util.DeviceUtilRunner;
import com.pelvivia.util.PrivacyUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * sdk 配置
 *
 */
@SuppressWarnings("unused")
public class WlbConfigure {
    private static BeanPrivacy sPrivacyConfig;

    private static Set<Class<? extends Activity>> sActivityClassBlackSet = new HashSet<>();
    private final static int MIN_SEND_INTERVAL_SECONDS = 30;
    private static String sMainChannel;
    private static int sSendIntervalSeconds;
    private static boolean sDebugEnable;
    private static volatile boolean sCommitSwitchEnable = true;
    private static boolean sRequestPermissionEnable;
    private static String sCustomModule;
    private static boolean sCrashRecoveryEnable;
    private static boolean sAppActiveEnable;
    private static boolean sAppArriveEnable;
    private static int sAppArriveIntervalHours;
    private static boolean sSupportMultiProcess;
    private static boolean sThirdAppTrafficDataEnable = true;
    private static boolean sCheckVirtualApkEnable = true;
    private static boolean sCheatInstallApkDataEnable = true;
    private static WlbRecoveryCallback sRecoveryCallback;

    /**
     * 获取黑名单 Activity
     * @return Set<Class<? extends Activity>>
     */
    public static Set<Class<? extends Activity>> getActivityBlackList() {
        if(sActivityClassBlackSet == null) {
            sActivityClassBlackSet = new HashSet<>();
        }
        return sActivityClassBlackSet;
    }

    /**
     * 获取间隔X小时上报一次安装时长
     * @param defaultAppArriveIntervalHours 默认间隔小时
     * @return int 小时
     */
    public static int getAppArriveIntervalHours(int defaultAppArriveIntervalHours) {
        return sAppArriveIntervalHours > 0 ? sAppArriveIntervalHours : defaultAppArriveIntervalHours;
    }

    /**
     * 获取自定义的模块
     * @return String
     */
    public static String getCustomModule() {
        return sCustomModule;
    }

    /**
     * 获取主渠道
     * @return String
     */
    public static String getMainChannel() {
        return sMainChannel;
    }

    /**
     * 获取隐私协议配置
     * @return BeanPrivacy
     */
    public static BeanPrivacy getPrivacyConfig() {
        return sPrivacyConfig;
    }

    /**
     * 获取用户自定义Recovery处理回调
     * @return 用户自定义Recovery处理回调，有可能为null
     */
    public static WlbRecoveryCallback getRecoveryCallback() {
        return sRecoveryCallback;
    }

    /**
     * 获取间隔X秒上报一次数据
     * @return int 秒
     */
    public static int getSendIntervalSeconds() {
        return Math.max(sSendIntervalSeconds, MIN_SEND_INTERVAL_SECONDS);
    }

    /**
     * 是否开启 激活
     * @return boolean
     */
    public static boolean isAppActiveEnable() {
        return sAppActiveEnable;
    }

    /**
     * 是否开启安装时长上报
     * @return boolean
     */
    public static boolean isAppArriveEnable() {
        return sAppArriveEnable;
    }

    /**
     * 是否需要上报从渠道安装APK数据
     * @return boolean
     */
    public static boolean isCheatInstallApkDataEnable() {
        return sCheatInstallApkDataEnable;
    }

    /**
     * 是否检查虚拟APK
     * @return boolean
     */
    public static boolean isCheckVirtualApkEnable() {
        return sCheckVirtualApkEnable;
    }

    /**
     * 获取提交的开关状态。请注意：public设计一定要慎重！
     * @return boolean true:可以提交。 false:不能提交！
     */
    public static boolean isCommitSwitchEnable() {
        return sCommitSwitchEnable;
    }

    /**
     * 是否启用Recovery恢复
     * @return boolean
     */
    public static boolean isCrashRecoveryEnable() {
        return sCrashRecoveryEnable;
    }

    /**
     * 获取配置状态，主要是日志输出
     * @return boolean true 开启
     */
    public static boolean isDebugEnable() {
        return sDebugEnable;
    }

    /**
     * 获取是否获取危险权限
     * @return boolean true 获取
     */
    public static boolean isRequestPermissionsEnable() {
        return sRequestPermissionEnable;
    }

    /**
     * 是否收集第三方APP流量数据流水
     * @return boolean
     */
    public static boolean isThirdAppsTrafficDataEnable() {
        return sThirdAppTrafficDataEnable;
    }

    /**
     * 是否开启多进程上报
     * @return boolean
     */
    public static boolean istMultiProcessEnable() {
        return sSupportMultiProcess;
    }

    /**
     * 设置 Activity 将不被获取数据 ActivityList name
     * @param activityClassBlackList Activity 类对象集合
     */
    public static void setActivityBlackList(Set<Class<? extends Activity>> activityClassBlackList) {
        if(activityClassBlackList == null) {
            return;
        }
        sActivityClassBlackSet = activityClassBlackList;
    }

    /**
     * 设置节流时间
     * @param seconds int
     */
    public static void setAppActivateThrottleSeconds(int seconds) {
        WlbConfigure.setAppActiveEnable(true);
        ActiveStrategy.setAppActivateThrottleSeconds(seconds);
    }

    /**
     * 设置 是否开放上报日活
     * @param appActiveEnable boolean 默认false
     */
    public static void setAppActiveEnable(boolean appActiveEnable) {
        WlbConfigure.sAppActiveEnable = appActiveEnable;
    }

    /**
     * 设置 是否开放到达回调
     * @param appArriveEnable boolean 默认关闭
     */
    public static void setAppArriveEnable(boolean appArriveEnable) {
        WlbConfigure.sAppArriveEnable = appArriveEnable;
    }

    /**
     * 设置安装时事件上报间隔
     * @param arriveIntervalHours int 小时
     */
    public static void setAppArriveIntervalHours(int arriveIntervalHours) {
        if(arriveIntervalHours > 0) {
            WlbConfigure.setAppArriveEnable(true);
            WlbConfigure.sAppArriveIntervalHours = arriveIntervalHours;
        }
    }


    /**
     * 设置静默时间
     * @param seconds int
     */
    public static void setAppNewlyThrottleSeconds(int seconds) {
        WlbConfigure.setAppActiveEnable(true);
        ActiveStrategy.setAppNewlyThrottleSeconds(seconds);
    }

    /**
     * 设置是否上报从渠道安装的APK数据
     * @param cheatInstallApkDataEnable boolean
     */
    public static void setCheatInstallApkDataEnable(boolean cheatInstallApkDataEnable) {
        sCheatInstallApkDataEnable = cheatInstallApkDataEnable;
    }

    /**
     * 设置是否检查虚拟APK
     * @param checkVirtualApkEnable boolean
     */
    public static void setCheckVirtualApkEnable(boolean checkVirtualApkEnable) {
        sCheckVirtualApkEnable = checkVirtualApkEnable;
    }

    /**
     * 启用/禁用提交。 请注意：公共设计一定要谨慎！
     * @param enable boolean 默认开启
     */
    public static void setCommitSwitchEnable(boolean enable) {
        sCommitSwitchEnable = enable;
    }

    /**
     * 设置是否启用Recovery恢复
     * @param enable boolean
     */
    public static void setCrashRecoveryEnable(boolean enable) {
        sCrashRecoveryEnable = enable;
    }

    /**
     * 设置自定义模块
     * @param customModule 自定义模块字符串
     */
    public static void setCustomModule(String customModule) {
        WlbConfigure.sCustomModule = customModule;
    }

    /**
     * 设置配置状态，主要是日志输出
     * @param debugEnable boolean true 开启
     */
    public static void setDebugEnable(boolean debugEnable) {
        WlbConfigure.sDebugEnable = debugEnable;
    }

    /**
     * 设置设备信息上报间隔
     * @param intervalTime long
     */
    public static void setDeviceInfoIntervalTime(long intervalTime) {
        if (intervalTime > 0) {
            DeviceUtilRunner.setDeviceInfoIntervalTime(intervalTime);
        }
    }

    /**
     * 设置主要渠道
     * @param channel String
     */
    public static void setMainChannel(String channel) {
        sMainChannel = channel;
    }

    /**
     * 设置多进程上报
     * @param multiProcessEnable boolean
     */
    public static void setMultiProcessEnable(boolean multiProcessEnable) {
        sSupportMultiProcess = multiProcessEnable;
    }

    /**
     * 设置隐私协议配置
     */
    public static void setPrivacyConfig(BeanPrivacy configBean) {
        WlbConfigure.sPrivacyConfig = configBean;
    }

    /**
     * 设置用户自定义Recovery处理回调
     * @param recoveryCallback 用户自定义恢复处理回调
     */
    public static void setRecoveryCallback(WlbRecoveryCallback recoveryCallback) {
        WlbConfigure.sRecoveryCallback = recoveryCallback;
    }

    /**
     * 设置是否获取危险权限
     * @param permissionEnable boolean true 获取
     */
    public static void setRequestPermissionsEnable(boolean permissionEnable) {
        WlbConfigure.sRequestPermissionEnable = permissionEnable;
    }

    /**
     * 设置数据上报间隔，最小30秒
     * @param seconds int -》秒
     */
    public static void setSendIntervalSeconds(int seconds) {
        sSendIntervalSeconds = seconds;
    }

    /**
     * 设置 是否收集第三方APP流量数据流水
     * @param thirdAppTrafficDataEnable boolean
     */
    public static void setThirdAppsTrafficDataEnable(boolean thirdAppTrafficDataEnable) {
        sThirdAppTrafficDataEnable = thirdAppTrafficDataEnable;
    }

    /**
     * 提交隐私协议授予结果
     */
    public static void submitPolicyGrantResult(boolean grant) {
        PrivacyUtils.setUserPrivacyGrant(grant);
    }

}
