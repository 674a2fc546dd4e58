/*
 * Extracts one captured value from text.
 */
package com.veltetor.base.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /** The first group of the pattern's first match in the text, or null. */
    public static String findFirstGroup(String text, String regex) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        // A pattern without groups gives null even when it matches. Example: text "id=42" with
        // regex "id=(\\d+)" gives "42".
        return matcher.find() && matcher.groupCount() > 0 ? matcher.group(1) : null;
    }
}
