// Stand-in for the news plugin's shared API (com.common.interactive), which the news shell hands to the plugin.
package com.common.interactive.tool.http;

import java.util.Map;

public interface IHttpDelegator {
    boolean isNetWorkable();

    void startHttpForGet(String url, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void startHttpForGet(String url, Map<String, String> params, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void startHttpForGet(Object tag, String url, Map<String, String> params, Map<String, String> headers, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void startHttpForPost(String url, Map<String, String> params, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void startHttpForPost(String url, Map<String, String> param, Map<String, String> headers, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void startHttpForPost(Object tag, String url, Map<String, String> param, Map<String, String> headers, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void put(Object tag, String url, Map<String, String> param, Map<String, String> headers, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void delete(Object tag, String url, Map<String, String> param, Map<String, String> headers, HttpCallback httpCallback, int connectTimeout, int readTimeout, int writeTimeout);

    void cancelHttpRequestTag(Object correlationTag);
}
