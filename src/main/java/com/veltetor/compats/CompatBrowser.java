/*
 * Exposes the process's Application through a static field that a subclass fills, and asks the
 * subclass for the player's native-library loader.
 */
package com.veltetor.compats;

import android.app.Application;

/**
 * The process-wide application, for the SDK layers that can't see the app's own {@code Browser}.
 */
public abstract class CompatBrowser {
    /**
     * Null until a subclass assigns it.
     */
    protected static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public abstract ISoLoader getPlayerSoLoader();
}
