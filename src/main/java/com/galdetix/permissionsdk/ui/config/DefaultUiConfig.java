/*
 * Adds a subtitle, a second title, ready-made button backgrounds and a dialog instance to the
 * shared title and button settings.
 */
package com.galdetix.permissionsdk.ui.config;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

public class DefaultUiConfig extends BaseUiConfig {

    public String subtitle;
    public String title2;
    public Drawable positiveBackground;
    public Drawable negativeBackground;
    public AbstractPmsDialog dialog;
}
