/*
 * Keeps the app key given to doInit and passes it to AES encryption and decryption of byte arrays.
 */
package com.veltetor.encrypt;

import android.content.Context;

/**
 * Payload encryption keyed by the app key that {@link #doInit} receives (AES, Base64 output).
 */
public class Sec {
    private static byte[] appKey;

    /**
     * Must run before either AES call, because appKey stays null until then. The key bytes use the
     * platform default charset.
     */
    public static void doInit(String key, String certHex) {
        appKey = key.getBytes();
    }

    public static byte[] encryptAESNormal(Context context, byte[] data) {
        return AES.encrypt(data, appKey);
    }

    public static byte[] decryptAESNormal(Context context, byte[] data) {
        return AES.decrypt(data, appKey);
    }
}
