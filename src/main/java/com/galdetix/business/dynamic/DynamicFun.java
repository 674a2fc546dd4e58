/*
 * Static entry point for the dynamic view library. build creates a DynamicTemplateProcessor and
 * remembers its context for getContext, setDebug toggles DynamicLog, and the obtain methods read
 * cached templates from DynamicCacheManager. getContext returns null until build has run, and each
 * later build replaces the stored context.
 */
package com.galdetix.business.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.business.dynamic.cache.DynamicCacheManager;
import com.galdetix.business.dynamic.core.DynamicLog;
import com.galdetix.business.dynamic.core.DynamicTemplateProcessor;
import com.galdetix.business.dynamic.entity.DynamicOptions;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.DynamicExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFun {
    private static final String TAG = DynamicFun.class.getSimpleName();
    private static Context mContext;

    public static DynamicExecutor build(Context context, DynamicOptions options) {
        mContext = context;
        return new DynamicTemplateProcessor(context, options);
    }

    public static void setDebug(boolean isDebug) {
        DynamicLog.isDebug = isDebug;
    }

    public static Context getContext() {
        return mContext;
    }

    public static DynamicTemplateEntity obtainTemplateEntity(String module, String templateType) {
        // The cache method takes the template type first and the module second, the reverse of
        // this method's parameters.
        return DynamicCacheManager.getInstance().obtainTemplateEntity(templateType, module);
    }

    public static JSONObject obtainTemplateJson(String module, String templateType) {
        DynamicTemplateEntity entity = obtainTemplateEntity(module, templateType);
        // Returns null when no entity is cached, when its jsonData is empty, or when it is not
        // valid JSON.
        if (entity != null && !TextUtils.isEmpty(entity.jsonData)) {
            try {
                return new JSONObject(entity.jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
