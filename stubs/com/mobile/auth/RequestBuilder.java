// Stand-in for the one-tap login SDK's token request builder.
package com.mobile.auth;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class RequestBuilder {
    public static String getUrl() {
        return System.getProperty("gateway.auth.url", "http://127.0.0.1/auth/token");
    }

    public static String build(Context context, String url, Object body) {
        JSONObject request = new JSONObject();
        request.put("url", url);
        request.put("package", context.getPackageName());
        request.put("body", JSON.toJSON(body));
        return request.toJSONString();
    }
}
