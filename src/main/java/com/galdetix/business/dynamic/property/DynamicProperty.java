/*
 * Parses one name/value pair of a template property from JSON.
 */
package com.galdetix.business.dynamic.property;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One template property: {"name": "text", "value": "Hello"}. A value "@type/name" names a
 * resource of packageName.
 */
public class DynamicProperty {
    public String name;
    public String value;
    /** The package whose resources a "@type/name" value names. */
    public String packageName;

    /**
     * getString throws JSONException when name is absent. A missing value leaves value null, which
     * isValid then rejects.
     */
    public DynamicProperty(JSONObject json) throws JSONException {
        name = json.getString("name");
        value = json.optString("value", null);
    }

    public boolean isValid() {
        return name.length() > 0 && value != null;
    }
}
