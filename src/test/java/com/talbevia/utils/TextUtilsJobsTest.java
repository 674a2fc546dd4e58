package com.talbevia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsJobsTest {

    @Test
    public void masksOnlyLongText() {
        assertEquals("short", TextMasker.mask("short"));
        assertEquals("abcdefg***nopqrst", TextMasker.mask("abcdefghijklmnopqrst"));
    }

    @Test
    public void acceptsElevenDigitMobileNumbersOnly() {
        assertTrue(PhoneValidator.isValidPhone("13812345678"));
        assertFalse(PhoneValidator.isValidPhone("23812345678"));
        assertFalse(PhoneValidator.isValidPhone("1381234567"));
        assertFalse(PhoneValidator.isValidPhone(null));
    }
}
