/*
 * Process-wide registry that maps string tags to IServices objects: code registers a service under
 * a tag, and others look it up by tag and expected type. The TAG_ constants name the slots.
 */
package com.veltetor.services;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ServiceManager {

    public static final String TAG_ACTIVITY_SERVICE = "BrowserActivity_ActivityService";
    public static final String TAG_HOMEPAGE = "BrowserActivity_Homepage";
    public static final String TAG_ADDRESSBAR_SERVICE = "BrowserActivity_Addressbarservice";
    public static final String TAG_SEARCH = "BrowserActivity_Search";
    public static final String TAG_WEBVIEW_CONTROLLER = "BrowserActivity_webview_controller";
    public static final String TAG_WEB_CONTROLLER = "BrowserActivity_web_controller";
    public static final String TAG_HOME_UI_MANAGER = "BrowserActivity_HomeUiManager";

    private static volatile ServiceManager instance = null;

    /**
     * The volatile field and the second null check inside the lock mean only the first creation
     * takes the lock, and one instance is published to every thread.
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    Map<String, IServices> services = new HashMap<String, IServices>();

    public void registerService(String tag, IServices service){
        // Registering under a tag that is already taken replaces the earlier service.
        services.put(tag, service);
    }

    public void unregisterService(String tag){
        services.remove(tag);
    }

    public <T extends IServices> T getService(String tag, Class<T> type){
        IServices service = this.services.get(tag);
        // Returns null and logs a warning when the tag is empty or its service is not an instance
        // of type; the check makes the unchecked cast sound, so a subclass passes when its
        // superclass is requested.
        if (service != null && type.isAssignableFrom(service.getClass())) {
            return (T) service;
        }
        Log.w("BrowserServices", "getServiceByTag : fail for tag@" + tag);
        return null;
    }
}
