package app.env.switcher;

import android.content.Context;

import com.galdetix.env.CoreDataStore;

/**
 * Opens the env store, so the chosen envs are read from and kept in preferences.
 */
public class EnvSwitcher2 {
    public static void init(Context context) {
        CoreDataStore.getInstance().init(context);
    }
}
