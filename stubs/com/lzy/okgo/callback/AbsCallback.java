// Stand-in for OkGo's AbsCallback (com.lzy.okgo, not served by Maven Central): converts the OkHttp
// response off the main thread; com.network.client.NetworkClient then reports on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }
}
