/*
 * Holds a default limit of 16 and an identity helper that returns its argument unchanged.
 */
package com.talbevia.session;

public class Defaults {
    public static final int DEFAULT_LIMIT = 16;

    public static String passThrough(String value) {
        return value;
    }
}
