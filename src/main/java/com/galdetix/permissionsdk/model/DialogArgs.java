/*
 * Mutable holder with public fields that has no defaults of its own, so needPrivacy starts false
 * and both configs null until the caller sets them.
 */
package com.galdetix.permissionsdk.model;

import com.galdetix.permissionsdk.ui.config.DialogConfig;

/**
 * Arguments of the privacy flow: whether consent is still needed, and the configs of the consent
 * dialog and of the warning dialog shown after a reject.
 */
public class DialogArgs {
    public boolean needPrivacy;
    public DialogConfig privacyConfig;
    public DialogConfig warningConfig;
}
