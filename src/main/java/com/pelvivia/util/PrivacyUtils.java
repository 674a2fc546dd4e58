/*
 * Keeps the consent flag in a volatile field, so a write on one thread is visible to other
 * threads.
 */
package com.pelvivia.util;

/**
 * 隐私协议授予状态
 */
public class PrivacyUtils {

    private static volatile boolean sUserPrivacyGrant;

    public static void setUserPrivacyGrant(boolean grant) {
        sUserPrivacyGrant = grant;
    }
}
