// Stand-in for the news plugin's shared API (com.common.interactive), which the news shell hands to the plugin.
package com.common.interactive.tool.http;

public interface HttpCallback {
    void onStart();

    void onSuccess(String response, String log);

    void onError(Exception e, String url);

    void onFinish();
}
