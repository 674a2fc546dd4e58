// Stand-in for ImmersionBar's OSUtils (com.gyf.barlibrary, not served): tells Flyme OS 4 and
// later apart by the build's display id.
package com.gyf.barlibrary;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtils {

    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        Matcher version = Pattern.compile("flyme\\D*(\\d+)").matcher(display);
        return version.find() && Integer.parseInt(version.group(1)) >= 4;
    }
}
