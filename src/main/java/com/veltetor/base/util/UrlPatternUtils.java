/*
 * Re-exports the platform's web URL pattern under this package.
 */
package com.veltetor.base.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class UrlPatternUtils {
    public static final Pattern WEB_URL = Patterns.WEB_URL;
}
