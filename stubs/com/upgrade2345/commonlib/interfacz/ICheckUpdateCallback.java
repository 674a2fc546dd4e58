// Stand-in for the upgrade SDK's check-only callback (com.upgrade2345).
package com.upgrade2345.commonlib.interfacz;

import com.upgrade2345.commonlib.bean.UpgradeResponse;

public interface ICheckUpdateCallback {
    void onCheckResult(boolean hasNewVersion, UpgradeResponse response);

    void onCheckError(int errorCode, String errorMsg);
}
