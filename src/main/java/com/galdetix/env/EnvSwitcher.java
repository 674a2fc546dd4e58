/*
 * Static entry points: set-up and the settings screen forward to EnvManager, while project
 * registration and env lookup forward to the CoreDataStore singleton.
 */
package com.galdetix.env;

import android.app.Application;

import app.env.EnvManager;

/**
 * The switcher's facade for the app and the SDKs: set-up, project registration, the chosen env
 * and the settings screen, over EnvManager and CoreDataStore.
 */
public class EnvSwitcher {

    public static void init(Application application) {
        EnvManager.init(application, new EnvSwitcherConfig());
    }

    /**
     * Lists a project on the settings screen under the given label.
     */
    public static void register(String name, String projectName) {
        CoreDataStore.getInstance().register(name, projectName);
    }

    /**
     * Lists the project under its own name when switching is enabled (debug builds); otherwise
     * it stays unlisted and keeps its chosen env, "online" unless set before.
     */
    public static void register(boolean enabled, String projectName) {
        if (enabled) {
            // The project name serves as both the label and the map key.
            register(projectName, projectName);
        }
    }

    public static String getProjectEnv(String projectName) {
        return CoreDataStore.getInstance().getEnv(projectName);
    }

    public static void openEnvSettings() {
        EnvManager.openSettings();
    }
}
