/*
 * Stores two throttle intervals, in seconds, as static state set by callers; both stay zero until
 * set.
 */
package com.pelvivia.internal.model;

/**
 * 日活上报的节流策略
 */
public class ActiveStrategy {

    private static int sAppActivateThrottleSeconds;
    private static int sAppNewlyThrottleSeconds;

    public static void setAppActivateThrottleSeconds(int seconds) {
        sAppActivateThrottleSeconds = seconds;
    }

    public static void setAppNewlyThrottleSeconds(int seconds) {
        sAppNewlyThrottleSeconds = seconds;
    }
}
