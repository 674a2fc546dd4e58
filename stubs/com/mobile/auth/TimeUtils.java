// Stand-in for the one-tap login SDK's time helper: instants are epoch milliseconds as text.
package com.mobile.auth;

public class TimeUtils {
    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The epoch milliseconds of a start instant that {@link #now()} gave. */
    public static long elapsed(String start) {
        return Long.parseLong(start);
    }
}
