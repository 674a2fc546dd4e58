/*
 * Keys a URL with HashUtils.hash, so equal URLs always share a key.
 */
package com.welvalor.sdk.image.decode;

import com.veltetor.base.util.HashUtils;

/**
 * A cache key for a URL: its MD5 in hex, which the disk cache takes as a file name.
 */
public class KeyGenerator {
    public static String generate(String url) {
        return HashUtils.hash(url);
    }
}
