// Stand-in for the upgrade SDK's dialog click callback (com.upgrade2345).
package com.upgrade2345.commonlib.interfacz;

import com.upgrade2345.commonlib.bean.UpgradeResponse;

public interface IUpgradeDialogClickCallback {
    void clickConfirmUpdate(UpgradeResponse response);

    void clickDialogClose();

    void clickIgnoreThisVersion(UpgradeResponse response);
}
