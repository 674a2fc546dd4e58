/*
 * Keeps one shared list of activities in the order they were pushed.
 */
package com.veltetor.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first.
 */
public class ActivityStack {
    /**
     * One instance per process, created when the class loads.
     */
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Pushing the same activity twice adds two entries, and remove drops only the first. Pushes
     * and removes must therefore pair up, and each entry is held until it is removed.
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }
}
