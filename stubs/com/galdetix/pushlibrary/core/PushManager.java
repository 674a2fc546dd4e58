// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): holds the app's listener and its
// one push client; init starts the client unless the app has stopped it.
package com.galdetix.pushlibrary.core;

import android.app.Application;
import android.util.Log;

import com.galdetix.pushlibrary.client.PushClient;
import com.galdetix.pushlibrary.client.PushClientType;
import com.galdetix.pushlibrary.interfaces.IPushMessageListener;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final PushClient pushClient = new PushClient(this);
    private IPushMessageListener listener;
    private boolean debug;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setPushListener(IPushMessageListener listener) {
        this.listener = listener;
    }

    public IPushMessageListener getPushListener() {
        return listener;
    }

    public void init(Application application, String channel) {
        if (debug) {
            Log.d("PushManager", "init channel " + channel);
        }
        if (!pushClient.isPushStopped(application, PushClientType.JPUSH)) {
            pushClient.startPush(application);
        }
    }

    public PushClient getPushClient() {
        return pushClient;
    }
}
