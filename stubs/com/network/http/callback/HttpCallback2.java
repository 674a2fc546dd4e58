// Stand-in for the network library's HttpCallback2 (com.network, not served): a callback that takes
// the response body as text.
package com.network.http.callback;

import com.lzy.okgo.callback.AbsCallback;

public abstract class HttpCallback2 extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
