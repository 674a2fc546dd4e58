// Stand-in for the upgrade SDK's progress callback (com.upgrade2345).
package com.upgrade2345.commonlib.interfacz;

import com.upgrade2345.commonlib.bean.UpgradeResponse;

public interface IUpgradeCallback {
    void onStartUpgrade();

    void onFinishUpgrade();

    void onErrorUpgrade(int errorCode, String errorMsg);

    void onStaticDownload(boolean isFirstUse);

    void onResponseUpgrade(UpgradeResponse response);

    void onUpdateDialogDismiss(boolean isConfirm, boolean isTargetApkReady, boolean isWifi);

    void onWifiDialogDismiss(boolean isMobileDownload);

    void onUpdateDialogShow();
}
