/*
 * Robolectric unit tests for the text helpers: masking, phone checks, URL repair, Gson reading and
 * writing, and AES sealing and opening with short keys. Each test calls a static helper and
 * compares its return with a fixed expectation, so the expected strings pin down the exact
 * formatting rules.
 */
package com.talbevia.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veltetor.encrypt.AES;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUtilsJobsTest {

    static class Item {
        String name;
        @GsonExclude
        String secret;
    }

    @Test
    public void masksOnlyLongText() {
        assertEquals("short", TextMasker.mask("short"));
        // Twenty characters keep their first seven and last seven; the six in between, h to m,
        // collapse to three asterisks, while the five-character input above comes back unchanged.
        assertEquals("abcdefg***nopqrst", TextMasker.mask("abcdefghijklmnopqrst"));
    }

    @Test
    public void acceptsElevenDigitMobileNumbersOnly() {
        assertTrue(PhoneValidator.isValidPhone("13812345678"));
        // Eleven digits are not enough: the leading digit must be 1, and the next case shows that
        // ten digits fail too.
        assertFalse(PhoneValidator.isValidPhone("23812345678"));
        assertFalse(PhoneValidator.isValidPhone("1381234567"));
        assertFalse(PhoneValidator.isValidPhone(null));
    }

    @Test
    public void fixesTypedAddresses() {
        // Only the scheme is lowercased; the host keeps its case and the path is kept.
        assertEquals("http://Example.com/a", UrlUtils.fixUrl("HTTP://Example.com/a"));
        assertEquals("http://example.com/", UrlUtils.fixUrl("  example.com "));
        assertNull(UrlUtils.fixUrlOrSearch("not a url", false, null));
        assertNull(UrlUtils.fixUrl("not a url"));
        // With search on, the text fills the %s slot of the template, with spaces encoded as "+".
        assertEquals("https://s.example/?q=not+a+url", UrlUtils.fixUrlOrSearch("not a url", true, "https://s.example/?q=%s"));
    }

    @Test
    public void gsonSkipsExcludedFieldsAndReadsLists() {
        Item item = new Item();
        item.name = "a";
        item.secret = "s";
        assertEquals("{\"name\":\"a\"}", GsonUtil.toJson(item));
        List<Item> items = GsonUtil.fromJsonList("[{\"name\":\"x\",\"secret\":\"y\"}]", Item.class);
        assertEquals("x", items.get(0).name);
        // The excluded field is skipped on reading as well, so the "y" in the input is dropped.
        assertNull(items.get(0).secret);
        // Malformed JSON gives null instead of an exception.
        assertNull(GsonUtil.fromJson("{broken", Item.class));
    }

    @Test
    public void aesRoundTripsWithShortKeys() {
        byte[] clear = "password".getBytes(StandardCharsets.UTF_8);
        byte[] key = "k1".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = AES.encrypt(clear, key);
        // The sealed bytes must not hold the clear text verbatim.
        assertFalse(new String(sealed, StandardCharsets.UTF_8).contains("password"));
        assertArrayEquals(clear, AES.decrypt(sealed, key));
        // Text sealed under another key does not open: no sealed bytes passed off as clear text.
        assertNull(AES.decrypt(AES.encrypt(clear, "k2".getBytes(StandardCharsets.UTF_8)), key));
    }
}
