/*
 * Result of IPlanetManager.getTaskList: the task wrappers on success, or a status code and
 * message.
 */
package com.veltetor.compats.planetsdk;

import java.util.List;

public interface PlanetCallBackCompat {

    void onSuccess(List<IPlanetTaskWrapCompat> dataList);

    void onError(int statusCode, String statusMessage);
}
