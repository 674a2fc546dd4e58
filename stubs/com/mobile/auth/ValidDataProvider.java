// Stand-in for the one-tap login SDK: a pre-login result stays valid for ten minutes.
package com.mobile.auth;

public class ValidDataProvider {
    public static String getValidData() {
        return String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000L);
    }
}
