/*
 * Masks phone numbers and formats byte counts for display.
 */
package com.veltetor.base.util;

import android.content.Context;
import android.text.format.Formatter;

public class PhoneFormatter {

    /** An eleven-digit number with its middle four digits hidden: 138****5678. */
    public static String formatPhone(String phone) {
        // Any other length, null included, comes back unchanged, so a number with a country prefix
        // is shown in full.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
