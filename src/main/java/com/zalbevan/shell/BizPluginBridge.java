/*
 * Lazily created singleton that sends deep links to a plugin-side IBizPluginBridge. If no bridge
 * was found, dispatchDeepLink returns false and the host handles the link.
 */
package com.zalbevan.shell;

import android.app.Activity;
import android.net.Uri;

import com.zalbevan.protocol.IBizPluginBridge;
import com.galdetix.host.library.PluginClient;

public class BizPluginBridge implements IBizPluginBridge {
    private static volatile BizPluginBridge instance;

    private BizPluginBridge() {
        // The bridge is looked up only once, from LoginHelper's PluginClient. A client set after
        // the first getInstance call never fills the bridge.
        PluginClient pluginClient = LoginHelper.getPluginClient();
        if (pluginClient != null) {
            bridge = pluginClient.obtainPluginBridge(IBizPluginBridge.KEY, IBizPluginBridge.class);
        }
    }

    /**
     * Uses double-checked locking on the volatile field, so concurrent first calls build only one
     * instance.
     */
    public static BizPluginBridge getInstance() {
        if (instance == null) {
            synchronized (BizPluginBridge.class) {
                if (instance == null) {
                    instance = new BizPluginBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Static, but assigned only in the private constructor, which runs once.
     */
    private static IBizPluginBridge bridge;

    @Override
    public boolean dispatchDeepLink(Activity activity, Uri sourceUri) {
        return bridge != null && bridge.dispatchDeepLink(activity, sourceUri);
    }
}
