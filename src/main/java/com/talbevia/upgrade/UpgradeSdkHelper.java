/*
 * Sets up the upgrade SDK once, starts update checks, and hands out a shared callback. The SDK is
 * initialized with an app key read from string resources, and a static flag makes repeat calls do
 * nothing. The shared callback is created lazily by getUpgradeCallback. Its logging base class
 * nulls it when an upgrade finishes, so each finished upgrade leads to a new instance on the next
 * request.
 */
package com.talbevia.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veltetor.base.util.AppInfoUtils;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.PreferenceUtils;
import com.veltetor.base.util.ResourceUtils;
import com.upgrade2345.commonlib.bean.UpgradeResponse;
import com.upgrade2345.commonlib.interfacz.ICheckUpdateCallback;
import com.upgrade2345.commonlib.interfacz.IUpgradeCallback;
import com.upgrade2345.commonlib.interfacz.IUpgradeDialogClickCallback;
import com.upgrade2345.upgradecore.config.UpgradeConfig;
import com.upgrade2345.upgradecore.manager.UpgradeManager;
import com.talbevia.R;
import com.talbevia.WifiApp;

public class UpgradeSdkHelper {

    private static final String TAG = "UpgradeSdkHelper";
    /**
     * Set only after UpgradeManager.init returns, so if init throws, a later call tries again.
     */
    private static boolean initialized;

    /**
     * Shared callback: created lazily by getUpgradeCallback and reset to null by
     * LoggingUpgradeCallback.onFinishUpgrade.
     */
    private static IUpgradeCallback upgradeCallback;

    public static void initUpgradeSdk() {
        if (initialized) {
            return;
        }

        Logger.i("initBrowser", "init 初始化升级");
        UpgradeConfig upgradeConfig = new UpgradeConfig.UpgradeConfigBuilder()
                .setAppkey(ResourceUtils.getString(WifiApp.getApplication(), R.string.app_update_key))
                .setNeedReportIgnoreTime(true)
                .build();
        UpgradeManager.init(WifiApp.getApplication(), false, upgradeConfig);
        initialized = true;
    }

    public static IUpgradeCallback getUpgradeCallback() {
        if (upgradeCallback == null) upgradeCallback = new AppUpgradeCallback();
        return upgradeCallback;
    }

    public static boolean isUpdateDialogHinted() {
        // The key ends with the current version name, for example "update_dialog_hint" + "1.2.0",
        // so a stored hint applies to one version only. Any non-empty stored value counts as
        // hinted.
        String key = "update_dialog_hint" + AppInfoUtils.getVersionName(WifiApp.getApplication());
        String previousHint = PreferenceUtils.getString(WifiApp.getApplication(), key, "");
        return !TextUtils.isEmpty(previousHint);
    }

    private static final int LATEST_VERSION_CODE = 400;
    private static final String LATEST_VERSION_MSG = "the software is the latest version";

    /**
     * ignoreViewHint is passed to UpgradeManager unchanged: checkUpdate passes false and
     * checkUpdateForced passes true. The dialog click handlers are empty, and synchronous
     * exceptions are printed and swallowed.
     */
    private static void checkUpdateInternal(Context context, boolean ignoreViewHint, IUpgradeCallback iUpgradeCallback) {
        try {
            UpgradeManager.checkUpdate(context, ignoreViewHint, iUpgradeCallback, new IUpgradeDialogClickCallback() {
                @Override
                public void clickConfirmUpdate(UpgradeResponse response) {
                }

                @Override
                public void clickDialogClose() {

                }

                @Override
                public void clickIgnoreThisVersion(UpgradeResponse response) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkUpdateOnly(Context context, ICheckUpdateCallback checkCallback) {
        // Unlike the other check methods, this call has no try/catch, so exceptions reach the
        // caller.
        UpgradeManager.onlyCheckUpdate(context, checkCallback);
    }

    public static void checkUpdate(Context context, IUpgradeCallback callback) {
        checkUpdateInternal(context, false, callback);
    }

    public static void checkUpdateForced(Context context, IUpgradeCallback callback) {
        checkUpdateInternal(context, true, callback);
    }

    /**
     * Logs every upgrade event under TAG. On finish it also drops the shared callback.
     */
    public static class LoggingUpgradeCallback implements IUpgradeCallback {
        @Override
        public void onStartUpgrade() {
            Logger.d(TAG, "onStartUpgrade: ");
        }

        @Override
        public void onFinishUpgrade() {
            Logger.d(TAG, "onFinishUpgrade: ");
            // Clears the static field, not this object, so the next getUpgradeCallback call
            // returns a fresh AppUpgradeCallback.
            upgradeCallback = null;
        }

        @Override
        public void onErrorUpgrade(int errorCode, String errorMsg) {
            Logger.d(TAG, "onErrorUpgrade: " + errorCode + "   msg: " + errorMsg);
        }

        @Override
        public void onStaticDownload(boolean isFirstUse) {
            Logger.d(TAG, "onStaticDownload: " + isFirstUse);
        }

        @Override
        public void onResponseUpgrade(UpgradeResponse upgradeInfo) {
            // Serializes the whole response with fastjson only for the debug log.
            Logger.d(TAG, "onResponseUpgrade: " + JSON.toJSONString(upgradeInfo));
        }

        @Override
        public void onUpdateDialogDismiss(boolean isConfirm, boolean isTargetApkReady, boolean isWifi) {
            Logger.d(TAG, "onUpdateDialogDismiss:  isConfirm: " + isConfirm + "   isTargetApkReady: " + isTargetApkReady
                    + "   isWifi: " + isWifi);
        }

        @Override
        public void onWifiDialogDismiss(boolean isMobileDownload) {
            Logger.d(TAG, "onWifiDialogDismiss: " + isMobileDownload);
        }

        @Override
        public void onUpdateDialogShow() {
            Logger.d(TAG, "onUpdateDialogShow: ");
        }

    }
}
