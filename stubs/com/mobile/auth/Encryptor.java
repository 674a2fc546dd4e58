// Stand-in for the one-tap login SDK's request encryption: the login stand-in reads it as Base64.
package com.mobile.auth;

import android.util.Base64;

public class Encryptor {
    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
