/*
 * Turns text of any length into a fixed-length digest string.
 */
package com.veltetor.base.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /** The MD5 of the text as 32 lower-case hex digits; empty text hashes to "". */
    public static String hash(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // The UTF-8 bytes are hashed, so the same text gives the same digest whatever the
            // device's default charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, and %02x keeps the
                // leading zero. Byte -1 becomes "ff" and byte 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
