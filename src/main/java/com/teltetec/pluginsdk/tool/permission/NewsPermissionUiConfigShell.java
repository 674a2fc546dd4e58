/*
 * Plain public fields: three texts, then for each button its text plus int fields for its
 * background and text styling.
 */
package com.teltetec.pluginsdk.tool.permission;

import android.graphics.drawable.Drawable;

import com.teltetec.pluginsdk.common.INoProGuard;

/**
 * Dialog texts and button styles of a permission item. The drawables stay on this side: they
 * are not written to JSON.
 */
public class NewsPermissionUiConfigShell implements INoProGuard {
    public String title;
    public String subTitle;
    public String content;
    /**
     * transient makes Gson and Java serialisation skip the field both ways, so after a round trip
     * both drawables are null.
     */
    public transient Drawable icon;
    public transient Drawable background;
    public String positiveBtnText;
    public int positiveBtnBackgroundRes;
    public int positiveBtnBackgroundColor;
    public int positiveBtnBackgroundRadius;
    public int positiveBtnTextColor;
    public String negativeBtnText;
    public int negativeBtnBackgroundRes;
    public int negativeBtnBackgroundColor;
    public int negativeBtnBackgroundRadius;
    public int negativeBtnTextColor;
}
