/*
 * Reports a tap on a template view, with the resolved id and the template's click action.
 */
package com.galdetix.business.dynamic.imp;

import android.view.View;

public interface IDynamicClickListener {

    /**
     * @param id          the app's resource id named by the template's id, 0 when there is none
     * @param clickAction the template's clickAction
     */
    void onViewClicked(View view, int id, String clickAction);
}
