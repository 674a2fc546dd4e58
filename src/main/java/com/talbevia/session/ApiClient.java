/*
 * A thin static wrapper that hands posts and cookie saves to NetworkClient. BASE_URL is read from
 * EnvUrls once, when this class is first loaded.
 */
package com.talbevia.session;

import com.network.client.NetworkClient;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.talbevia.env.EnvUrls;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class ApiClient {
    public static final String BASE_URL = EnvUrls.getPassportUrl();

    public static void post(String url, HttpParams params, AbsCallback callback) {
        NetworkClient.post(url, params, callback);
    }

    public static void saveCookies(HttpUrl cookieUrl, List<Cookie> cookies) {
        NetworkClient.saveCookies(cookieUrl, cookies);
    }
}
