/*
 * Turns text typed as an address into a URL string, or into a search URL when it is not one. Text
 * with a recognized scheme is kept, with the scheme lowercased and spaces encoded. Text without a
 * scheme that still looks like a web address goes to URLUtil.guessUrl. Anything else becomes a
 * search URL only when search is enabled and a rule is given, and null otherwise.
 */
package com.talbevia.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.veltetor.base.util.UrlPatternUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    private static final Pattern HTTP_PATTERN = Pattern.compile("^http://(.*?)$");
    /**
     * Group 2 is the filename. The backreference requires a closing quote only when an opening one
     * is present, so attachment; filename="a.pdf" yields a.pdf.
     */
    private static final Pattern ATTACHMENT_FILENAME_PATTERN =
            Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$",
                    Pattern.CASE_INSENSITIVE);
    public static final String FORMAT_PLACEHOLDER = "%s";

    private UrlUtils() {
    }

    public static final Pattern URL_PATTERN = Pattern.compile(
            "(?i)((?:http|https|file):\\/\\/|(?:inline|data|javascript):)(.*)");


    public static String fixUrl(Uri data) {
        String result = null;
        if (data != null)
        {
            result = fixUrl(data.toString());
        }
        return result;
    }

    public static String fixUrl (String inUrl)
    {
      // No search rule is passed, so input that is not a URL returns null.
      return fixUrlOrSearch(inUrl,true,null);
    }

    public static String fixUrlOrSearch(String inUrl,
                                        boolean isUrlSearchEnabled, String searchRule)
    {
        // Handle the null case first or we will throw NPE
        if (inUrl == null) return null;

        inUrl = inUrl.trim();
        boolean hasSpace = inUrl.indexOf(' ') != -1;
        Matcher matcher = URL_PATTERN.matcher(inUrl);
        if (matcher.matches())
        {
            // force scheme to lowercase
            String scheme = matcher.group(1);
            String lcScheme = scheme.toLowerCase();
            if (!TextUtils.equals(lcScheme, scheme))
            {
                inUrl = lcScheme + matcher.group(2);
            }
            if (hasSpace && UrlPatternUtils.WEB_URL.matcher(inUrl).matches())
            {
                inUrl = inUrl.replace(" ", "%20");
            }
            return inUrl;
        }
        else
        {
            // Any space rules out this bare-address path, so input such as two words falls through
            // to the search branch.
            if (!hasSpace && UrlPatternUtils.WEB_URL.matcher(inUrl).matches())
            {
                return URLUtil.guessUrl(inUrl);
            }

            // Reached only when neither pattern matched; with search disabled, or no search rule to
            // compose with, the result is null.
            if (isUrlSearchEnabled && searchRule != null)
            {
                return URLUtil.composeSearchUrl(inUrl, searchRule, FORMAT_PLACEHOLDER);
            }
        }

        // invalid url and don't allow search
        return null;
    }
}
