/*
 * Clears the input method manager's references to views of a given context. Each listed field is
 * read by reflection and set to null only when it holds a view of this very context, so views
 * belonging to other activities are left alone.
 */
package com.veltetor.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Old platforms' InputMethodManager keeps the last focused view, and with it a destroyed activity.
 */
public class LeakUtils {
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    public static void fixLeak(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own, so a missing field does not stop the others.
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // The comparison is by identity: a view from a different context, or a field
                // holding no view, stays untouched.
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
                // the field is not there on this platform
            }
        }
    }
}
