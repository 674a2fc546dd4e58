package com.teltetec.pluginsdk.tool.permission;

import com.veltetor.compats.epermission.BrowserPmsWarningDialog;

/**
 * Runtime warning dialog for the news plugin's permission items: the host's warning dialog.
 */
public class PmsWarningDialogShell extends BrowserPmsWarningDialog {
}
