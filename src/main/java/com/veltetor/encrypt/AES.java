/*
 * Derives a fixed 32-byte AES key from the caller's key bytes, then either encrypts bytes into
 * Base64-encoded bytes or decodes such Base64 bytes and decrypts them. Both public methods build
 * the key the same way, so decryption only succeeds with the key bytes used to encrypt. Null or
 * empty input yields null, and failures are printed rather than thrown.
 */
package com.veltetor.encrypt;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    private static SecretKeySpec createSecretKeySpec(byte[] keyBytes) {
        if (null == keyBytes || keyBytes.length == 0) {
            return null;
        }
        // 将KEY处理为32个字节长，不足部分以'0'填充
        try {
            byte[] padding = new byte[32];
            Arrays.fill(padding, Integer.valueOf(48).byteValue());
            // A 5-byte key keeps those 5 bytes in front of 27 filler bytes. A key over 32 bytes is
            // cut to its first 32, so two keys that share that prefix act alike.
            System.arraycopy(keyBytes, 0, padding, 0, Math.min(keyBytes.length, padding.length));
            return new SecretKeySpec(padding, "AES");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static byte[] encrypt(byte[] clearTextBytes, byte[] keyBytes) {
        if (null == clearTextBytes || clearTextBytes.length == 0
                || null == keyBytes || keyBytes.length == 0) {
            return null;
        }
        SecretKeySpec secretKeySpec = createSecretKeySpec(keyBytes);
        if (secretKeySpec == null) {
            return null;
        }
        try {
            Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            localCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] raw = localCipher.doFinal(clearTextBytes);
            if (raw != null && raw.length > 0) {
                return Base64.encode(raw, android.util.Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clearTextBytes;
    }

    public static byte[] decrypt(byte[] encryptedTextBytes, byte[] keyBytes) {
        if (null == encryptedTextBytes || encryptedTextBytes.length == 0
                || null == keyBytes || keyBytes.length == 0) {
            return null;
        }
        SecretKeySpec secretKeySpec = createSecretKeySpec(keyBytes);
        if (secretKeySpec == null) {
            return null;
        }
        try {

            Cipher localCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            localCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // Input is expected to be the Base64 output of encrypt; a decode or padding failure
            // lands in the catch and returns null.
            byte[] raw = Base64.decode(encryptedTextBytes, android.util.Base64.DEFAULT);
            byte[] result = localCipher.doFinal(raw);
            if (result != null && result.length > 0) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
