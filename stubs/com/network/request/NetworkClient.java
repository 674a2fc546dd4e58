// Stand-in for the network library's request entry (com.network, not served): the same client as
// com.network.client.NetworkClient, under the name WifiApiClient imports.
package com.network.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

public class NetworkClient {

    public static void post(String url, HttpParams params, AbsCallback callback) {
        com.network.client.NetworkClient.post(url, params, callback);
    }
}
