/*
 * Plain mutable holder for a dialog title and, for each of two buttons, background resource,
 * color, corner radius, text and text color.
 */
package com.galdetix.permissionsdk.ui.config;

public class BaseUiConfig {
    public String title;

    public int positiveBtnBgRes;
    public int positiveBtnBgColor;
    public int positiveBtnRadius;
    public String positiveBtnText;
    public int positiveBtnTextColor;

    public int negativeBtnBgRes;
    public int negativeBtnBgColor;
    public int negativeBtnRadius;
    public String negativeBtnText;
    public int negativeBtnTextColor;

}
