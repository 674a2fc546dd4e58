/*
 * Immutable value holder: the constructor fixes name, description and icon, and the getters return
 * them unchanged.
 */
package com.galdetix.permissionsdk.model;

import android.graphics.drawable.Drawable;

/**
 * A row of the permission list in the privacy dialog.
 */
public class PermissionItem {
    private final String name;
    private final String description;
    private final Drawable icon;

    /**
     * Arguments are stored as given with no null checks, so a row may carry a null icon or text.
     */
    public PermissionItem(String name, String description, Drawable icon) {
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getIcon() {
        return icon;
    }
}
