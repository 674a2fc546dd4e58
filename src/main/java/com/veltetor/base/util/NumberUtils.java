/*
 * Parses whole numbers leniently.
 */
package com.veltetor.base.util;

public class NumberUtils {

    /** The number in the text, or 0 when there is none. */
    public static long parseLong(String text) {
        try {
            // Trimming allows surrounding spaces. Null text, decimals such as "1.5" and
            // out-of-range values all end in 0.
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
