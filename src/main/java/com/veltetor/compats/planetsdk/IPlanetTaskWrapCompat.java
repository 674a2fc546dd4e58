/*
 * One task from the planet SDK's task list, with its package, type, unique tag, button text, raw
 * JSON and a start action.
 */
package com.veltetor.compats.planetsdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface IPlanetTaskWrapCompat {

    String getPackageName();

    void startTask(Context context);

    int getTaskType();

    JSONObject getJSONObject();

    String getTaskUniqueTag();

    CharSequence getTaskButtonText();

}
