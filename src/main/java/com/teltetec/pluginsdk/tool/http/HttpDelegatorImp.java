/*
 * Adapts the IHttpDelegator calls onto the static HttpManager. The shorter GET and POST overloads
 * fill in a null tag and null headers (the url-only GET also passes null params) and delegate to
 * the full overloads; PUT and DELETE exist only in full form. Each full overload hands HttpManager
 * an anonymous HttpRequestCallback that forwards start, success, error and finish to the caller's
 * HttpCallback, and skips every event when that callback is null. The tag passed to a full
 * overload is the same kind of object cancelHttpRequestTag later hands to HttpManager.
 */
package com.teltetec.pluginsdk.tool.http;

import com.common.interactive.tool.http.HttpCallback;
import com.common.interactive.tool.http.IHttpDelegator;
import com.teltetec.pluginsdk.http.HttpManager;
import com.teltetec.pluginsdk.http.callback.HttpRequestCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 不同环境通用方法具体实现
 */
public class HttpDelegatorImp implements IHttpDelegator {

    @Override
    public boolean isNetWorkable() {
        // The answer comes straight from HttpManager; this class adds no checks of its own.
        return HttpManager.isNetWorkable();
    }

    @Override
    public void startHttpForGet(String url, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // Passes a null tag, null params and null headers; the timeouts go through unchanged.
        startHttpForGet(null, url, null, null, httpCallback, connectTimeout, readTimeout, writeTimeout);
    }

    @Override
    public void startHttpForGet(String url, Map<String, String> params, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        startHttpForGet(null, url, params, null, httpCallback, connectTimeout, readTimeout, writeTimeout);
    }

    @Override
    public void startHttpForGet(Object tag, String url, Map<String, String> params, Map<String, String> headers, final HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // The timeouts are passed to HttpManager.get as given, after the callback; any handling of
        // zero or negative values is left to HttpManager.
        HttpManager.get(tag, url, params, headers, new HttpRequestCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A null httpCallback makes every forwarded event a no-op, but the request itself
                // is still issued.
                if (httpCallback != null) {
                    // Starts empty so the caller still gets onError when the URL can't be read.
                    // For example, if call is null, call.request() throws a NullPointerException
                    // that the inner catch absorbs.
                    String errorUrl = "";
                    try {
                        // Reads the URL from the okhttp3 Request that was actually built for the
                        // call, so it reflects what HttpManager produced and not just the raw url
                        // argument.
                        errorUrl = call.request().url().toString();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // The original exception e is passed on; a failure to read the URL is only
                    // printed and never reported to the caller.
                    httpCallback.onError(e, errorUrl);
                }
            }

            @Override
            public void onFinish() {
                if (httpCallback != null) {
                    httpCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(String response, String log) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(response, log);
                }
            }

            @Override
            public void onStart(Request request) {
                // The okhttp3 Request is dropped here because HttpCallback.onStart takes no
                // arguments.
                if (httpCallback != null) {
                    httpCallback.onStart();
                }
            }
        }, connectTimeout, readTimeout, writeTimeout);
    }


    @Override
    public void startHttpForPost(String url, Map<String, String> params, final HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // Same defaults as the GET shortcuts: a null tag and null headers.
        startHttpForPost(null, url, params, null, httpCallback, connectTimeout, readTimeout, writeTimeout);
    }

    @Override
    public void startHttpForPost(String url, Map<String, String> param, Map<String, String> headers, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // Keeps the caller's headers but still sends no tag.
        startHttpForPost(null, url, param, headers, httpCallback, connectTimeout, readTimeout, writeTimeout);
    }

    @Override
    public void startHttpForPost(Object tag, String url, Map<String, String> param, Map<String, String> headers, final HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // Wraps httpCallback exactly as startHttpForGet does, including the empty-string fallback
        // for the error URL.
        HttpManager.post(tag, url, param, headers, new HttpRequestCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (httpCallback != null) {
                    String errorUrl = "";
                    try {
                        errorUrl = call.request().url().toString();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    httpCallback.onError(e, errorUrl);
                }
            }

            @Override
            public void onFinish() {
                if (httpCallback != null) {
                    httpCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(String response, String log) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(response, log);
                }
            }

            @Override
            public void onStart(Request request) {
                if (httpCallback != null) {
                    httpCallback.onStart();
                }
            }
        }, connectTimeout, readTimeout, writeTimeout);
    }



    @Override
    public void put(Object tag, String url, Map<String, String> param, Map<String, String> headers, final HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // PUT has no shortcut overload, so callers always pass tag and headers explicitly.
        HttpManager.put(tag, url, param, headers, new HttpRequestCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (httpCallback != null) {
                    String errorUrl = "";
                    try {
                        errorUrl = call.request().url().toString();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    httpCallback.onError(e, errorUrl);
                }
            }

            @Override
            public void onFinish() {
                if (httpCallback != null) {
                    httpCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(String response, String log) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(response, log);
                }
            }

            @Override
            public void onStart(Request request) {
                if (httpCallback != null) {
                    httpCallback.onStart();
                }
            }
        }, connectTimeout, readTimeout, writeTimeout);
    }


    @Override
    public void delete(Object tag, String url, Map<String, String> param, Map<String, String> headers, final HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout) {
        // Forwards events the same way as put; only the HttpManager method differs.
        HttpManager.delete(tag, url, param, headers, new HttpRequestCallback() {
            @Override
            public void onError(Call call, Exception e) {
                if (httpCallback != null) {
                    String errorUrl = "";
                    try {
                        errorUrl = call.request().url().toString();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    httpCallback.onError(e, errorUrl);
                }
            }

            @Override
            public void onFinish() {
                if (httpCallback != null) {
                    httpCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(String response, String log) {
                if (httpCallback != null) {
                    httpCallback.onSuccess(response, log);
                }
            }

            @Override
            public void onStart(Request request) {
                if (httpCallback != null) {
                    httpCallback.onStart();
                }
            }
        }, connectTimeout, readTimeout, writeTimeout);
    }

    @Override
    public void cancelHttpRequestTag(Object correlationTag) {
        // Matches against the tag objects given to the full overloads; requests from the shorter
        // overloads were started with a null tag.
        HttpManager.cancelHttpRequestTag(correlationTag);
    }
}
