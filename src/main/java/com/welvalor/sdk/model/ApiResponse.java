/*
 * Parses a JSON answer once into three fields, which the getters then return unchanged.
 */
package com.welvalor.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback service's answer: {"code":200,"msg":"...","data":{...}}; code 200 is success.
 */
public class ApiResponse {
    private int code;
    private String message;
    private JSONObject data;

    /** Null when the text is not such an answer. */
    public static ApiResponse parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // Text without a code field is not an answer; a code that is not a number makes getInt
            // throw, which also yields null.
            if (!object.has("code")) {
                return null;
            }
            ApiResponse response = new ApiResponse();
            response.code = object.getInt("code");
            // A missing msg stays null, and data is null when it is absent or not an object.
            response.message = object.optString("msg", null);
            response.data = object.optJSONObject("data");
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }
}
