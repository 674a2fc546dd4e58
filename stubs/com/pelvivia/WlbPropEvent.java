// Stand-in for the statistics upload SDK's property event (com.pelvivia): collects the properties
// and hands them to its WlbClient, which keeps them.
package com.pelvivia;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class WlbPropEvent {

    private final WlbClient client;
    private final JSONObject props = new JSONObject();

    WlbPropEvent(WlbClient client, String eventId) {
        this.client = client;
        put("event", eventId);
    }

    private WlbPropEvent put(String key, Object value) {
        try {
            props.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public WlbPropEvent pageName(String v) { return put("pageName", v); }
    public WlbPropEvent position(String v) { return put("position", v); }
    public WlbPropEvent clickRelativeCoordinate(float left, float top) { put("clickLeft", (double) left); return put("clickTop", (double) top); }
    public WlbPropEvent setCustomExentObj(Object v) { return put("customExtend", v); }
    public WlbPropEvent presentLink(String v) { return put("presentLink", v); }
    public WlbPropEvent type(String v) { return put("type", v); }
    public WlbPropEvent picId(String v) { return put("picId", v); }
    public WlbPropEvent requestType(String v) { return put("requestType", v); }
    public WlbPropEvent htmlVersion(String v) { return put("htmlVersion", v); }
    public WlbPropEvent adsource(String v) { return put("adsource", v); }
    public WlbPropEvent taskid(String v) { return put("taskid", v); }
    public WlbPropEvent column1(String v) { return put("column1", v); }
    public WlbPropEvent column2(String v) { return put("column2", v); }
    public WlbPropEvent column3(String v) { return put("column3", v); }
    public WlbPropEvent column4(String v) { return put("column4", v); }
    public WlbPropEvent column5(String v) { return put("column5", v); }

    public WlbPropEvent addExtendProps(Map<String, String> extendProps) {
        if (extendProps != null) {
            for (Map.Entry<String, String> e : extendProps.entrySet()) put(e.getKey(), e.getValue());
        }
        return this;
    }

    public void send() {
        client.keep(props);
    }

    public void sendNow() {
        client.keep(put("now", true).props);
    }
}
