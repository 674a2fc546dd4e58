/*
 * Sends no packets: checkNetwork reads the active network's capabilities once and synchronously
 * calls exactly one of the listener's two methods.
 */
package com.talbevia.wifi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Tells whether the current connection reaches the internet, as the system has validated it.
 */
public class NetPingHelper {
    private static final NetPingHelper INSTANCE = new NetPingHelper();

    public static NetPingHelper getInstance() {
        return INSTANCE;
    }

    public void checkNetwork(Context context, OnNetUsefulListener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities are null, which counts as not useful; a network
        // that is connected but not validated, such as one behind a captive portal, also counts as
        // not useful.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            listener.onNetUseful();
        } else {
            listener.onNetUnuseful();
        }
    }

    public interface OnNetUsefulListener {
        void onNetUseful();

        void onNetUnuseful();
    }
}
