/*
 * Runs network work on one shared background thread and makes blocking HTTP GETs through a shared
 * OkHttp client. There is a query-string request whose body comes back as text, and a download
 * that streams into a file. Both report through their callback interfaces: the HTTP status on a
 * non-2xx reply, and -1 on an unparsable url or any exception. They block until done, so callers
 * run them inside execute.
 */
package com.galdetix.business.dynamic.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 模版配置请求及模版包下载。request and download answer on the calling thread; the processor
 * calls them from the work thread of execute.
 */
public class DynamicApiHelper {
    /**
     * There is one thread for the whole process, so tasks passed to execute run one at a time in
     * submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final OkHttpClient client = new OkHttpClient();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * GET url with the headers, and the params added to its query.
     */
    public static void request(String url, Map<String, String> headers, Map<String, String> params, RequestCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparsable url fails at once with -1, before any request is built.
        if (httpUrl == null) {
            callback.onFailed(-1);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        String body;
        // try-with-resources closes the response on every path, including the early return on a
        // non-2xx status.
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                callback.onFailed(response.code());
                return;
            }
            body = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed(-1);
            return;
        }
        // onResponse runs after the response is closed and outside the try. An exception thrown by
        // the callback therefore propagates to the caller instead of becoming onFailed(-1).
        callback.onResponse(body);
    }

    /**
     * Downloads url into target.
     */
    public static void download(String url, File target, DownloadCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callback.onFailed(-1);
            return;
        }
        // onStart fires only after the url parses, so a bad url reports onFailed without any
        // onStart.
        callback.onStart();
        try (Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                callback.onFailed(response.code());
                return;
            }
            // Copies in 8 KiB chunks; FileOutputStream replaces any existing content of target.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed(-1);
            return;
        }
        callback.onSuccess();
    }

    public interface RequestCallback {
        void onResponse(String json);

        void onFailed(int errCode);
    }

    public interface DownloadCallback {
        void onStart();

        void onSuccess();

        void onFailed(int errCode);
    }
}
