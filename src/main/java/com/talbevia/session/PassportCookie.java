package com.talbevia.session;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PassportCookie {
    /**
     * Stores iValue as cookie "I" on the passport domain, saved under BASE_URL. OkHttp's builder
     * rejects a null value.
     */
    public static void setPassportCookie(String iValue) {
        HttpUrl cookieUrl = HttpUrl.parse(ApiClient.BASE_URL);
        Cookie cookie = new Cookie.Builder().name("I").value(iValue).domain("passport.vendor.example").build();
        List<Cookie> cookies = new ArrayList<Cookie>();
        cookies.add(cookie);
        ApiClient.saveCookies(cookieUrl, cookies);
    }
}
