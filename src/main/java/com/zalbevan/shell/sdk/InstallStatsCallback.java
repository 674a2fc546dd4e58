package com.zalbevan.shell.sdk;

import com.zalbevan.shell.LoginHelper;
import com.zalbevan.shell.TrrsEventProxy;
import com.galdetix.host.library.InstallCallback;

import java.util.HashMap;

/**
 * Base install callback that times the install and posts two statistics events. Subclasses must
 * call super in onReady and onSuccess, or the durations and events are not produced.
 */
public abstract class InstallStatsCallback implements InstallCallback {

    public static final String KEY_TYPE = "type";
    public static final String KEY_ACODE = "acode";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ATIME = "atime";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_PLUGIN_FIRST_LOAD = "pluginFirstLoad";
    public static final String VALUE_INIT = "init";

    /**
     * Taken when the callback is constructed, so durations count from creation.
     */
    private final long startTime = System.currentTimeMillis();
    private long readyDuration;
    private long successDuration;

    @Override
    public void onReady() {
        readyDuration = System.currentTimeMillis() - startTime;
        TrrsEventProxy trrsEventProxy = new TrrsEventProxy();
        // Both events are posted together from onReady. acode 2 carries successDuration and acode
        // 1 carries readyDuration; both use type 48 and action init.
        trrsEventProxy.postCommonTrrsEvent(buildSuccessEvent());
        trrsEventProxy.postCommonTrrsEvent(buildReadyEvent());
    }

    @Override
    public void onSuccess() {
        successDuration = System.currentTimeMillis() - startTime;
    }

    private HashMap<String, Object> buildReadyEvent() {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put(KEY_ACODE, 1);
        map.put(KEY_TYPE, 48);
        map.put(KEY_ACTION, VALUE_INIT);
        map.put(KEY_ATIME, System.currentTimeMillis());
        map.put(KEY_DURATION, readyDuration);
        map.put(KEY_PLUGIN_FIRST_LOAD, LoginHelper.isFirstInstall());
        return map;
    }

    private HashMap<String, Object> buildSuccessEvent() {
        HashMap<String, Object> map = new HashMap<>(5);
        map.put(KEY_ACODE, 2);
        map.put(KEY_TYPE, 48);
        map.put(KEY_ACTION, VALUE_INIT);
        map.put(KEY_ATIME, System.currentTimeMillis());
        map.put(KEY_DURATION, successDuration);
        map.put(KEY_PLUGIN_FIRST_LOAD, LoginHelper.isFirstInstall());
        return map;
    }
}
