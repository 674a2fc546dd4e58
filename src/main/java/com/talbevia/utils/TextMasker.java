/*
 * Masks strings longer than 16 characters to the first seven, "***" and the last seven, so 20
 * characters become 17.
 */
package com.talbevia.utils;

import android.text.TextUtils;

public class TextMasker {
    public static final int MAX_MASK_LENGTH = 16;

    public static String mask(String str) {
        if (TextUtils.isEmpty(str) || str.length() <= MAX_MASK_LENGTH) {
            return str;
        }
        return str.substring(0, 7) + "***" + str.substring(str.length() - 7);
    }
}
