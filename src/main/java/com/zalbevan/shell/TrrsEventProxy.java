/*
 * Forwards an event map to the ITrrsEventManager bridge, looked up again on every call instead of
 * cached; the event is dropped silently when the plugin client or the bridge is null.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.ITrrsEventManager;
import com.galdetix.host.library.PluginClient;

import java.util.HashMap;

public class TrrsEventProxy implements ITrrsEventManager {

    @Override
    public void postCommonTrrsEvent(HashMap<String, Object> data) {
        PluginClient client = LoginHelper.getPluginClient();
        if (client != null) {
            ITrrsEventManager trrsEventManager = client
                    .obtainPluginBridge(ITrrsEventManager.KEY, ITrrsEventManager.class);
            if (trrsEventManager != null) {
                trrsEventManager.postCommonTrrsEvent(data);
            }
        }
    }
}
