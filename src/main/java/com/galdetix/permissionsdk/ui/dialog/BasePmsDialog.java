package com.galdetix.permissionsdk.ui.dialog;

/**
 * Base of the SDK's own privacy dialogs.
 */
public abstract class BasePmsDialog extends AbstractPmsDialog {
}
