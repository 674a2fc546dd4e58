/*
 * Runs the password calls of WifiApiClient against a local WifiPasswordServer that is started
 * before each test. Its URL is published through the "network.host" system property, so requests
 * aimed at the fixed hosts reach it instead. Each call goes through await, which hands a recording
 * HttpCallback2 to the call and pumps the Robolectric main looper until one slot of a two-element
 * result array is filled. post builds the encrypted "data" form field for raw requests, and tests
 * read index 0 for success and index 1 for error.
 */
package com.talbevia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.network.http.callback.HttpCallback2;
import com.network.request.NetworkClient;
import com.talbevia.a.SecBrowser;

import example.vendor.wifi.WifiPasswordServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The password calls WifiApiClient makes (encrypted "data" form field, posted to the fixed hosts),
 * answered by the service stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordServiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WifiPasswordServer server;

    @Before
    public void startServer() throws Exception {
        server = new WifiPasswordServer(app);
        // The property must be in place before any request is made. stopServer clears it so that
        // later tests in the same JVM do not resolve to a stopped server.
        System.setProperty("network.host", server.getUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("network.host");
        server.stop();
    }

    private Response<String>[] post(String url, JSONObject data) throws Exception {
        HttpParams params = new HttpParams();
        // The JSON is serialized and then encrypted with the application context, giving the
        // single "data" field the server decodes.
        params.put("data", SecBrowser.encryptAES(app, data.toString()));
        return await(callback -> NetworkClient.post(url, params, callback));
    }

    private Response<String>[] await(java.util.function.Consumer<HttpCallback2> call) throws Exception {
        // Slot 0 receives the success response and slot 1 the error response. Both stay null if
        // neither callback fires within the wait.
        @SuppressWarnings("unchecked") Response<String>[] result = new Response[2];
        call.accept(new HttpCallback2() {
            @Override
            public void onSuccess(Response<String> response) {
                result[0] = response;
            }

            @Override
            public void onError(Response<String> response) {
                result[1] = response;
            }
        });
        // Waits at most 500 rounds of 10 ms, about 5 seconds. Callbacks are delivered through the
        // main looper, so it must be idled each round or they would never run.
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void sharedPasswordIsAnsweredForItsBssidOnly() throws Exception {
        assertNotNull(await(callback -> WifiApiClient.sharePassword("Home", "secret123", "bb:01", "[WPA2-PSK-CCMP][ESS]", callback))[0]);

        JSONObject found = new JSONObject(await(callback -> WifiApiClient.getPassword("bb:01", callback))[0].body());
        assertEquals("secret123", found.getJSONArray("data").getJSONObject(0).getString("password"));
        assertEquals("Home", found.getJSONArray("data").getJSONObject(0).getString("wifiName"));

        // A different BSSID still gets a successful answer, but its data array is empty rather
        // than an error.
        JSONObject none = new JSONObject(await(callback -> WifiApiClient.getPassword("aa:01", callback))[0].body());
        assertEquals(0, none.getJSONArray("data").length());
    }

    @Test
    public void failedRequestReachesOnError() throws Exception {
        // An unknown path must end in onError carrying an exception, and never in onSuccess.
        Response<String>[] result = post("https://mbrowser.vendor.example/wifi/unknown", new JSONObject().put("mac", "x"));
        assertNull(result[0]);
        assertNotNull(result[1].getException());
    }
}
