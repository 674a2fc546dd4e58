/*
 * Every hook is empty, so a subclass overrides only what it needs; onError gets a null call when
 * the request could not be built.
 */
package com.teltetec.pluginsdk.http.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Events of one request, delivered on the main thread: onStart, then onSuccess or onError, then onFinish.
 */
public abstract class HttpRequestCallback {
    public void onStart(Request request) {
    }

    public void onSuccess(String response, String log) {
    }

    public void onError(Call call, Exception e) {
    }

    public void onFinish() {
    }
}
