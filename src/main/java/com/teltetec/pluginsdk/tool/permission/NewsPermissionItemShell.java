/*
 * Plain public fields whose names stay as written, as the INoProGuard marker requires, so they
 * match the JSON the plugin exchanges; the two UI configs nest as objects.
 */
package com.teltetec.pluginsdk.tool.permission;

import com.teltetec.pluginsdk.common.INoProGuard;

/**
 * A permission item as the news plugin sends and receives it, in JSON.
 */
public class NewsPermissionItemShell implements INoProGuard {
    public boolean isForeverReject;
    public boolean isNecessary;
    public boolean isShowRuntimeWarningDialog;
    public String[] pmsGroup;
    public String pmsValue;
    public boolean runtimeWarningDialogHadShow;
    public int scene;
    public NewsPermissionUiConfigShell settingUiConfig;
    public NewsPermissionUiConfigShell warningUiConfig;
}
