/*
 * Holds one shared int constant, limit, fixed at 6.
 */
package com.talbevia.app;

public class BrowserLimits {
    public static final int limit = 6;
}
