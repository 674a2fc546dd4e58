/*
 * Every call goes through execute, which builds the request, derives a client with the requested
 * timeouts from the shared one and enqueues it. OkHttp runs the call on its own threads, and each
 * result is posted back to the main thread. init must run first, or isNetWorkable always answers
 * false. Requests carry the caller's tag so cancelHttpRequestTag can find them later.
 */
package com.teltetec.pluginsdk.http;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.teltetec.pluginsdk.http.callback.HttpRequestCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The plugin's HTTP over OkHttp. GET and DELETE carry the params in the query, POST and PUT as a
 * form body. Timeouts are in milliseconds; 0 or less keeps the client's default.
 */
public class HttpManager {
    private static Application sApplication;
    /**
     * Clients made with newBuilder share this client's dispatcher and connection pool, which is
     * why cancelHttpRequestTag can reach calls made with custom timeouts.
     */
    private static OkHttpClient sClient = new OkHttpClient();
    /**
     * All callback events go through this one handler, so they arrive in posting order; onStart is
     * posted before the call is enqueued and so always comes before its result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * Asks only whether the active network reports itself connected, not whether a server can be
     * reached.
     */
    public static boolean isNetWorkable() {
        if (sApplication == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) sApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void get(Object tag, String url, Map<String, String> params, Map<String, String> headers,
                           HttpRequestCallback callback, int connectTimeout, int readTimeout, int writeTimeout) {
        execute(tag, "GET", url, params, headers, callback, connectTimeout, readTimeout, writeTimeout);
    }

    public static void post(Object tag, String url, Map<String, String> params, Map<String, String> headers,
                            HttpRequestCallback callback, int connectTimeout, int readTimeout, int writeTimeout) {
        execute(tag, "POST", url, params, headers, callback, connectTimeout, readTimeout, writeTimeout);
    }

    public static void put(Object tag, String url, Map<String, String> params, Map<String, String> headers,
                           HttpRequestCallback callback, int connectTimeout, int readTimeout, int writeTimeout) {
        execute(tag, "PUT", url, params, headers, callback, connectTimeout, readTimeout, writeTimeout);
    }

    public static void delete(Object tag, String url, Map<String, String> params, Map<String, String> headers,
                              HttpRequestCallback callback, int connectTimeout, int readTimeout, int writeTimeout) {
        execute(tag, "DELETE", url, params, headers, callback, connectTimeout, readTimeout, writeTimeout);
    }

    /**
     * A call may still be queued or already running, so both lists are searched. A cancelled call
     * ends in onFailure, and so in onError and onFinish. Requests sent with a null tag cannot be
     * cancelled here.
     */
    public static void cancelHttpRequestTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : sClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : sClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    private static void execute(Object tag, String method, String url, Map<String, String> params,
                                Map<String, String> headers, final HttpRequestCallback callback,
                                int connectTimeout, int readTimeout, int writeTimeout) {
        final Request request;
        // A bad URL makes building throw. That is reported as onError with a null call, then
        // onFinish, with no onStart, and it is still posted rather than run in the caller's frame.
        try {
            request = buildRequest(tag, method, url, params, headers);
        } catch (Exception e) {
            post(() -> {
                if (callback != null) {
                    callback.onError(null, e);
                    callback.onFinish();
                }
            });
            return;
        }
        OkHttpClient.Builder builder = sClient.newBuilder();
        // For example, connectTimeout 5000 waits up to 5 seconds to connect, while 0 or -1 keeps
        // the shared client's value.
        if (connectTimeout > 0) builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        if (readTimeout > 0) builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        if (writeTimeout > 0) builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        if (callback != null) {
            post(() -> callback.onStart(request));
        }
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before the status is checked; a null body counts as
                    // empty text.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        deliver(call, body, null);
                    } else {
                        // A non-2xx reply becomes an error such as "HTTP 404", and its body is
                        // dropped.
                        deliver(call, null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    deliver(call, null, e);
                } finally {
                    // Closing in finally frees the connection on every path, including a failed
                    // read.
                    response.close();
                }
            }

            private void deliver(Call call, String body, Exception error) {
                if (callback == null) {
                    return;
                }
                post(() -> {
                    if (error == null) {
                        callback.onSuccess(body, request.method() + " " + request.url());
                    } else {
                        callback.onError(call, error);
                    }
                    callback.onFinish();
                });
            }
        });
    }

    private static Request buildRequest(Object tag, String method, String url, Map<String, String> params,
                                        Map<String, String> headers) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        RequestBody body = null;
        // POST and PUT always get a form body, an empty one when params is null, since OkHttp
        // refuses those methods without a body; a null value is sent as the text "null".
        if ("POST".equals(method) || "PUT".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = form.build();
        } else if (params != null) {
            // Query parameters are added after any already present in url.
            for (Map.Entry<String, String> e : params.entrySet()) urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        // cancelHttpRequestTag compares against the tag set here using equals.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).method(method, body).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
