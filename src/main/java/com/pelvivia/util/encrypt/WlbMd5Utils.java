/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns the digest as hex text.
 */
package com.pelvivia.util.encrypt;

import java.security.MessageDigest;

public class WlbMd5Utils {

    /**
     * 字符串的md5，32位小写十六进制；失败时返回null
     */
    public static String md5String(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into its value from 0 to 255, so each
                // byte becomes exactly two digits; for example, -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
