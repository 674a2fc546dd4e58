/*
 * Process-wide singleton that keeps the registered projects in memory. Each project's chosen env
 * and the free key/value pairs live in one private SharedPreferences file. init must run before
 * switchEnv, putValue or getValue; only getEnv copes with a missing init, by answering online. The
 * synchronized methods guard the project map.
 */
package com.galdetix.env;

import android.content.Context;
import android.content.SharedPreferences;

import app.env.util.LogUtils;

import com.galdetix.env.repository.model.DTOEnv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The env store: the registered projects (label by project name) and, in preferences, each
 * project's chosen env and the free key/value pairs.
 */
public class CoreDataStore {
    public static final String ENV_ONLINE = "online";
    private static final String PREFS_NAME = "env_switcher";
    /**
     * A project's env is stored under this prefix plus its project name, e.g. project pay under
     * env_pay. Free keys from putValue share the same file, so a free key named env_pay would be
     * read as that project's env.
     */
    private static final String KEY_ENV_PREFIX = "env_";

    private static final CoreDataStore INSTANCE = new CoreDataStore();
    private static Callback callback;

    /**
     * Keyed by project name, with the label as value. LinkedHashMap keeps first-registration
     * order, and registering the same project again replaces its label without moving it.
     */
    private final Map<String, String> projects = new LinkedHashMap<>();
    private SharedPreferences preferences;

    public interface Callback {
        void dataChange(String key, String name);
    }

    public static CoreDataStore getInstance() {
        return INSTANCE;
    }

    public static Callback getCallback() {
        return callback;
    }

    public static void setCallback(Callback newCallback) {
        callback = newCallback;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void register(String name, String projectName) {
        projects.put(projectName, name);
    }

    /**
     * The chosen env of a project; "online" until one is chosen or before init.
     */
    public String getEnv(String projectName) {
        if (preferences == null) {
            return ENV_ONLINE;
        }
        return preferences.getString(KEY_ENV_PREFIX + projectName, ENV_ONLINE);
    }

    public synchronized Collection<DTOEnv> getEnvList() {
        List<DTOEnv> list = new ArrayList<>();
        for (Map.Entry<String, String> project : projects.entrySet()) {
            list.add(new DTOEnv(project.getValue(), project.getKey(), getEnv(project.getKey())));
        }
        return list;
    }

    public void switchEnv(String key, String name) {
        LogUtils.d("switch env of " + key + " to " + name);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(KEY_ENV_PREFIX + key, name).apply();
    }

    public synchronized void switchAllEnv(String name) {
        for (String projectName : projects.keySet()) {
            switchEnv(projectName, name);
        }
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }
}
