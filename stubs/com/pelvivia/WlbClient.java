// Stand-in for the statistics upload SDK's client (com.pelvivia): instead of uploading, it keeps
// every event it is given, in order, with the common parameters set on it.
package com.pelvivia;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WlbClient implements IWlbClient {

    private final Context context;
    private final JSONObject common = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();

    WlbClient(Context context, String projectName, String appKey, String channel, String versionName, int versionCode) {
        this.context = context;
        putCommon("projectName", projectName);
        putCommon("appKey", appKey);
        putCommon("channel", channel);
        putCommon("versionName", versionName);
        putCommon("versionCode", versionCode);
    }

    /** the events kept so far */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(events);
    }

    synchronized void keep(JSONObject event) {
        if (WlbConfigure.isCommitSwitchEnable()) events.add(event);
    }

    private void keep(String key, Object value) {
        JSONObject event = new JSONObject();
        try {
            event.put(key, value);
        } catch (JSONException ignored) {
        }
        keep(event);
    }

    private synchronized void putCommon(String key, Object value) {
        try {
            common.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    @Override public void setLocation(double latitude, double longitude) { putCommon("latitude", latitude); putCommon("longitude", longitude); }
    @Override public void setVersionCode(int versionCode) { putCommon("versionCode", versionCode); }
    @Override public void setVersionName(String versionName) { putCommon("versionName", versionName); }
    @Override public void setHeaderExtend(String headerExtend) { putCommon("headerExtend", headerExtend); }
    @Override public void setPhone(String phone) { putCommon("phone", phone); }
    @Override public void setPassId(String passId) { putCommon("passId", passId); }
    @Override public void onEvent(String event) { keep("event", event); }
    @Override public void onPageStart(String pageName) { keep("pageStart", pageName); }
    @Override public void onPageEnd(String pageName) { keep("pageEnd", pageName); }
    @Override public WlbPropEvent newPropEvent(String eventId) { return new WlbPropEvent(this, eventId); }
    @Override public void onSelfDefinedEvent(JSONObject event) { keep("selfDefined", event); }
    @Override public void reportError(String className, String methodName) { keep("error", className + "#" + methodName); }
    @Override public void reportError(String className, Throwable throwable) { keep("error", className + "#" + throwable); }

    @Override
    public synchronized JSONObject getCommonMsg() {
        putCommon("uid", WlbInfoUtils.getWlbUid(context, ""));
        try {
            return new JSONObject(common.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void requestLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) setLocation(location.getLatitude(), location.getLongitude());
        } catch (Exception ignored) {
        }
    }
}
