package com.galdetix.epermission.log;

import android.content.Context;

/**
 * Records that an overlay probe window was refused.
 */
public class OverlayFailureReporter {

    public static void reportOverlayFailure(Context context) {
        PermissionReporter.report(context, "window_overlay_failure");
    }
}
