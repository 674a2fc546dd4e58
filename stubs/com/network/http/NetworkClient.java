// Stand-in for the network library's download entry (com.network, not served): the same client as
// com.network.client.NetworkClient, under the name the push code imports.
package com.network.http;

import com.lzy.okgo.callback.FileCallback;

public class NetworkClient {

    public static void download(String url, FileCallback callback) {
        com.network.client.NetworkClient.download(url, callback);
    }
}
