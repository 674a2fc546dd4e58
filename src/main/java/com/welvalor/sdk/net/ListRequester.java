/*
 * Builds signed POST requests for each feedback call and hands them to RequestManager with the
 * caller's callback and request id. baseParams adds the credentials, time, signature and device
 * id; each call adds its own fields; post resolves the URL and queues the request.
 */
package com.welvalor.sdk.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.veltetor.base.util.HashUtils;
import com.welvalor.sdk.FeedbackManager;
import com.welvalor.sdk.volley.request.NetCallback;
import com.welvalor.sdk.volley.request.RequestManager;
import com.welvalor.sdk.volley.request.RequestParams;

import java.io.File;

/**
 * The feedback service's calls. Every request carries the app key, the time and their signature
 * with the secret, and the device it comes from.
 */
public class ListRequester {
    private static final String HOST = "https://feedback.welvalor.com";
    /** Points the service host elsewhere, e.g. "http://127.0.0.1:8080". */
    public static final String HOST_PROPERTY = "feedback.host";

    private static String url(String path) {
        // A non-empty system property replaces the built-in host, and the path is appended to
        // either one.
        String host = System.getProperty(HOST_PROPERTY);
        return (TextUtils.isEmpty(host) ? HOST : host) + path;
    }

    private static RequestParams baseParams(Context context) {
        FeedbackManager settings = FeedbackManager.instance();
        // Milliseconds since the epoch, sent as text and folded into the signature.
        String time = String.valueOf(System.currentTimeMillis());
        RequestParams params = new RequestParams();
        params.put("app_key", settings.getAppKey());
        params.put("app_id", settings.getAppId());
        params.put("time", time);
        // The secret itself is never sent, only HashUtils.hash of key, secret and time joined
        // together: key a, secret b and time 123 give the hash of "ab123".
        params.put("sign", HashUtils.hash(settings.getAppKey() + settings.getSecret() + time));
        // Read from secure settings as ANDROID_ID.
        params.put("device", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return params;
    }

    private static void post(String path, RequestParams params, NetCallback callback, long requestId) {
        // Only the path is logged, never the parameters, and only when debug is on.
        if (FeedbackManager.instance().isDebugEnabled()) {
            Log.d("FeedbackSdk", "request " + path);
        }
        // requestId is passed to RequestManager unchanged.
        RequestManager.getInstance().addPostRequest(url(path), params, callback, requestId);
    }

    /** The picture goes as the multipart file "image"; the answer's data.id names it. */
    public static void uploadImage(Context context, String filePath, long imageId, NetCallback callback) {
        RequestParams params = baseParams(context);
        params.putFile("image", new File(filePath));
        // The image id doubles as the request id.
        post("/feedback/upload", params, callback, imageId);
    }

    public static void submitFeedback(Context context, long requestId, String content, String contact,
            String memo, String imageIds, String from, NetCallback callback) {
        FeedbackManager settings = FeedbackManager.instance();
        RequestParams params = baseParams(context);
        params.put("content", content);
        params.put("contact", contact);
        params.put("memo", memo);
        params.put("image_ids", imageIds);
        params.put("from", from);
        // The user id and name come from FeedbackManager, not from the caller.
        params.put("user_id", settings.getUserId());
        params.put("user_name", settings.getUserName());
        // Location fields are sent only when an address is set, each number as its String.valueOf
        // text.
        if (!TextUtils.isEmpty(settings.getAddress())) {
            params.put("address", settings.getAddress());
            params.put("latitude", String.valueOf(settings.getLatitude()));
            params.put("altitude", String.valueOf(settings.getAltitude()));
        }
        post("/feedback/submit", params, callback, requestId);
    }

    /** One page (from 0) of this device's feedback; the answer names the next page. */
    public static void requestList(Context context, int page, int pageSize, long requestId, NetCallback callback) {
        RequestParams params = baseParams(context);
        params.put("page", String.valueOf(page));
        // Both values go as decimal text; page 2 with size 20 sends "2" and "20".
        params.put("page_size", String.valueOf(pageSize));
        post("/feedback/list", params, callback, requestId);
    }

    /** count items of this device's feedback from offset; the answer names the next offset. */
    public static void requestMineList(Context context, int offset, int count, long requestId, NetCallback callback) {
        RequestParams params = baseParams(context);
        // Pages by offset, where requestList pages by page number.
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        post("/feedback/mine", params, callback, requestId);
    }
}
