// Stand-in for the ad plugin APK (com.zalbevan.adware) that the ad SDK shell installs through the
// plugin host: its bridges keep the host's bridges, the login state and the posted events, open
// the plugin's own deep links, and route ad loads to the host's ad network factory.
package com.zalbevan.adware;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;
import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.protocol.IBizPluginBridge;
import com.zalbevan.protocol.ILoginBridge;
import com.zalbevan.protocol.ITrrsEventManager;
import com.zalbevan.protocol.sdk.ILoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdwareBridgeProvider implements IBridgeProvider, IPluginSetupBridge, ILoginBridge, ITrrsEventManager,
        IBizPluginBridge {

    /** Deep links the plugin opens itself: {@code <scheme>://com.zalbevan.adware/landing?url=<page>}. */
    public static final String DEEP_LINK_HOST = "com.zalbevan.adware";

    private final Map<String, Object> hostBridges = new ConcurrentHashMap<>();
    private final AdwareLoadManager loadManager = new AdwareLoadManager(this);
    public final List<HashMap<String, Object>> events = new ArrayList<>();
    public volatile String account = "";
    public volatile boolean loggedIn;

    @Override
    public <T> T getBridge(String name, Class<T> clazz) {
        Object bridge = ILoadManager.KEY.equals(name) ? loadManager : this;
        return clazz.isInstance(bridge) ? clazz.cast(bridge) : null;
    }

    IBizHostBridge hostBridge() {
        return (IBizHostBridge) hostBridges.get(IBizHostBridge.KEY);
    }

    String userId() {
        return loggedIn ? account : "";
    }

    @Override
    public void putHostBridge(String bridgeName, Object bridge) {
        hostBridges.put(bridgeName, bridge);
    }

    @Override
    public void login(String account, boolean loggedIn) {
        this.account = account;
        this.loggedIn = loggedIn;
    }

    @Override
    public void logout() {
        login("", false);
    }

    @Override
    public synchronized void postCommonTrrsEvent(HashMap<String, Object> data) {
        events.add(data);
    }

    @Override
    public boolean dispatchDeepLink(Activity activity, Uri sourceUri) {
        if (activity == null || sourceUri == null || !DEEP_LINK_HOST.equals(sourceUri.getHost())) {
            return false;
        }
        String page = sourceUri.getQueryParameter("url");
        if (TextUtils.isEmpty(page)) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
        return true;
    }
}
