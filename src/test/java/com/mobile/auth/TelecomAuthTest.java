/*
 * Robolectric tests of TelecomAuth that set the shadow TelephonyManager's line number, get the
 * singleton through auth, and record each token and pre-login callback as a prefixed string in
 * results, so assertions read the callbacks in the order they arrived. The pre-login result is
 * expected once the main looper idles, and a repeat call is expected to answer at once; the masked
 * number and the login token rest on that same set-up. The @After hook clears the singleton so
 * every test begins with a new instance.
 */
package com.mobile.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelecomAuthTest {
    /**
     * Both listeners write here; the prefixes "ok", "fail", "pre" and "prefail" show which
     * callback fired, and the index shows the order.
     */
    private final List<String> results = new ArrayList<>();
    private final TokenResultListener tokens = new TokenResultListener() {
        @Override public void onTokenSuccess(String result) { results.add("ok " + result); }
        @Override public void onTokenFailed(String result) { results.add("fail " + result); }
    };
    private final PreLoginResultListener preLogin = new PreLoginResultListener() {
        @Override public void onTokenSuccess(String vendor) { results.add("pre " + vendor); }
        @Override public void onTokenFailed(String vendor, String result) { results.add("prefail " + result); }
    };

    @After
    public void release() {
        TelecomAuth.clearInstance();
    }

    private TelecomAuth auth(String number) {
        Context context = RuntimeEnvironment.getApplication();
        // The number is set before getInstance is called, and an empty string stands for a device
        // with no SIM line number.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
        return TelecomAuth.getInstance(context, tokens, "app1", "secret", 3000);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preLoginCachesTheNumberAndLoginPhoneShowsItMasked() {
        TelecomAuth auth = auth("13812345678");
        auth.getPreLoginCode("3000", 1, preLogin);
        idle();
        assertEquals("pre CTCC", results.get(0));
        // No idle follows this second call, so the test expects the number cached by the first
        // call to be delivered synchronously.
        auth.getPreLoginCode("3000", 1, preLogin);
        assertEquals("pre CTCC", results.get(1));
        final String[] shown = new String[1];
        auth.getLoginPhone("login", "app", new OnLoginPhoneListener() {
            @Override public void onGetLoginPhone(String maskedPhone, String title, String url) { shown[0] = maskedPhone; }
            @Override public void onGetFailed(String result) { shown[0] = "failed"; }
        });
        // The masked form keeps the first three and the last four digits, so 13812345678 is
        // expected as 138****5678.
        assertEquals("138****5678", shown[0]);
    }

    @Test
    public void loginTokenComesFromTheAccessCodeAndFailsWithoutASim() {
        TelecomAuth auth = auth("13812345678");
        auth.getLoginToken(tokens);
        idle();
        assertTrue(results.get(0), results.get(0).startsWith("ok ") && results.get(0).contains("token"));

        // Clearing first makes auth("") go through getInstance afresh instead of getting back the
        // instance built with the first number; its failure then lands at index 1, after the
        // earlier success.
        TelecomAuth.clearInstance();
        auth("").getLoginToken(tokens);
        idle();
        assertTrue(results.get(1), results.get(1).startsWith("fail "));
    }
}
