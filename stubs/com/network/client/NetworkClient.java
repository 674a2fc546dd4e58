// Stand-in for the app's network library (com.network, not served): posts forms and downloads files
// over OkHttp, keeps the app's one cookie jar, and reports to OkGo-style callbacks on the main thread.
// When the system property "network.host" is set (e.g. "http://127.0.0.1:8080"), every request goes
// to that scheme, host and port instead of the fixed host in its URL; cookies stay keyed by the URL.
package com.network.client;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetworkClient {
    public static final String HOST_PROPERTY = "network.host";
    private static final List<Cookie> cookies = new ArrayList<>();
    private static OkHttpClient client;

    /** init and start may run in either order; whichever comes first builds the client. */
    public static void init(Application application) {
        client();
    }

    public static void start(Application application) {
        client();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        Request.Builder builder = request.newBuilder().url(redirect(url));
                        String cookieHeader = loadCookies(url);
                        if (!cookieHeader.isEmpty()) {
                            builder.header("Cookie", cookieHeader);
                        }
                        okhttp3.Response response = chain.proceed(builder.build());
                        saveCookies(url, Cookie.parseAll(url, response.headers()));
                        return response;
                    })
                    .build();
        }
        return client;
    }

    private static HttpUrl redirect(HttpUrl url) {
        HttpUrl target = HttpUrl.parse(System.getProperty(HOST_PROPERTY, ""));
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        synchronized (cookies) {
            for (Cookie cookie : newCookies) {
                Iterator<Cookie> it = cookies.iterator();
                while (it.hasNext()) {
                    Cookie old = it.next();
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                            && old.path().equals(cookie.path())) {
                        it.remove();
                    }
                }
                cookies.add(cookie);
            }
        }
    }

    private static String loadCookies(HttpUrl url) {
        StringBuilder header = new StringBuilder();
        synchronized (cookies) {
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    if (header.length() > 0) {
                        header.append("; ");
                    }
                    header.append(cookie.name()).append('=').append(cookie.value());
                }
            }
        }
        return header.toString();
    }

    public static void post(String url, HttpParams params, AbsCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        execute(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public static void download(String url, FileCallback callback) {
        execute(new Request.Builder().url(url).build(), callback);
    }

    @SuppressWarnings("unchecked")
    private static void execute(Request request, AbsCallback callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Response(null, e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    Object body = callback.convertResponse(response);
                    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new Response(body, null)));
                } catch (Throwable e) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onError(new Response(null, e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
