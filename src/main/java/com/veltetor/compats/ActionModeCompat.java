/*
 * Ends the given ActionMode only when it is non-null and the device runs API 11 or later.
 */
package com.veltetor.compats;

import android.os.Build;
import android.view.ActionMode;

public class ActionModeCompat {

    public static void finishActionMode(ActionMode mActionMode){

        /** ActionMode is only available from API 11 on */
        if(mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mActionMode.finish();
        }

    }
}
