package com.galdetix.epermission.log;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * Reads an app-op by its AppOpsManager field name (e.g. "OP_POST_NOTIFICATION") through
 * reflection. When the op can't be read it counts as allowed.
 */
public class AppOpsChecker {

    public static boolean checkOp(Context context, String opName) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int op = (Integer) AppOpsManager.class.getDeclaredField(opName).get(null);
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (Integer) method.invoke(manager, op, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Logger.log("checkOp " + opName + " failed: " + e);
            return true;
        }
    }
}
