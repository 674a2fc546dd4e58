/*
 * Holds one statistics event as public fields, each left at its Java default until set. ofEventId
 * starts an event, and the chained setters fill the common fields and return the same object. The
 * remaining fields are assigned directly.
 */
package com.veltetor.base.statistics;

import java.util.Map;

/**
 * A statistics event with properties, sent by {@link CommonStatistics#sendPropEvent(PropEvent)}.
 */
public class PropEvent {
    public String eventId;
    public String pageName;
    public String position;
    public float clickLeft;
    public float clickTop;
    public Object extendProp;
    public String presentLink;
    public String type;
    public String picId;
    public String requestType;
    public String htmlVersion;
    public String adsource;
    public String taskid;
    public String column1;
    public String column2;
    public String column3;
    public String column4;
    public String column5;
    public Map<String, String> extendPropMap;
    public boolean sendNow;

    /**
     * Every other field stays null, zero or false, so sendNow is false unless the caller sets it.
     */
    public static PropEvent ofEventId(String eventId) {
        PropEvent event = new PropEvent();
        event.eventId = eventId;
        return event;
    }

    /**
     * The setters return this, so an event can be built in one expression, such as
     * ofEventId(id).pageName(page).position(pos).
     */
    public PropEvent type(String type) {
        this.type = type;
        return this;
    }

    public PropEvent pageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public PropEvent position(String position) {
        this.position = position;
        return this;
    }

    public PropEvent picId(String picId) {
        this.picId = picId;
        return this;
    }
}
