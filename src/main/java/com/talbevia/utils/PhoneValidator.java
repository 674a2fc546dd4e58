/*
 * Accepts exactly 11 digits starting with 1, such as "12345678901". Null or empty input is false.
 */
package com.talbevia.utils;

import android.text.TextUtils;

public class PhoneValidator {

    public static final String PHONE_PATTERN = "^1\\d{10}$";

    public static boolean isValidPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        return phoneNumber.matches(PHONE_PATTERN);
    }
}
