/*
 * Mutable entry that the caller fills in before the request; the request writes
 * runtimeWarningDialogHadShow and isForeverReject back into the same object, so read those only
 * after it reports back.
 */
package com.galdetix.permissionsdk.model;

import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;

/**
 * One entry of a runtime permission request: a single permission (pmsValue) or a group of them
 * (pmsGroup), the dialogs shown when it is denied, and, after the request, its state.
 */
public class PermissionResult {
    /**
     * Names a single permission, while pmsGroup holds several permissions under one entry.
     */
    public String pmsValue;
    public String[] pmsGroup;
    public boolean showRationale;
    /**
     * Show the warning dialog, then the go-to-settings dialog, when the system request is denied.
     */
    public boolean isShowRuntimeWarningDialog;
    public DefaultUiConfig warningUiConfig;
    public DefaultUiConfig settingUiConfig;
    public boolean isNecessary;
    public int scene;

    /**
     * Set by the request: the warning dialog was shown; still denied and the system no longer asks.
     */
    public boolean runtimeWarningDialogHadShow;
    public boolean isForeverReject;
}
