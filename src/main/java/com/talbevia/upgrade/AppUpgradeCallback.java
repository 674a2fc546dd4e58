/*
 * Upgrade-event callback that getUpgradeCallback creates. Every override only delegates to
 * LoggingUpgradeCallback, so events are logged and the shared callback is cleared when the upgrade
 * finishes.
 */
package com.talbevia.upgrade;

import com.upgrade2345.commonlib.bean.UpgradeResponse;

public class AppUpgradeCallback extends UpgradeSdkHelper.LoggingUpgradeCallback {
    @Override
    public void onStartUpgrade() {
        super.onStartUpgrade();
    }

    @Override
    public void onFinishUpgrade() {
        // The super call clears the shared upgradeCallback, so an override here must keep it for
        // the next getUpgradeCallback call to create a new instance.
        super.onFinishUpgrade();
    }

    @Override
    public void onErrorUpgrade(int errorCode, String errorMsg) {
        super.onErrorUpgrade(errorCode, errorMsg);
    }

    @Override
    public void onStaticDownload(boolean isFirstUse) {
        super.onStaticDownload(isFirstUse);
    }

    @Override
    public void onResponseUpgrade(UpgradeResponse response) {
        super.onResponseUpgrade(response);
    }

    @Override
    public void onUpdateDialogDismiss(boolean isConfirm, boolean isTargetApkReady, boolean isWifi) {
        super.onUpdateDialogDismiss(isConfirm, isTargetApkReady, isWifi);
    }

    @Override
    public void onWifiDialogDismiss(boolean isMobileDownload) {
        super.onWifiDialogDismiss(isMobileDownload);
    }

    @Override
    public void onUpdateDialogShow() {
        super.onUpdateDialogShow();
    }
}
