// Stand-in for the news SDK's download component (com.providers.downloads): keeps each download's
// status in a preferences file; downloads left running when the process ended are marked paused.
package com.providers.downloads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class DownloadManager {
    public static final String STATUS_RUNNING = "running";
    public static final String STATUS_PAUSED = "paused";

    private static DownloadManager sInstance;
    private final SharedPreferences store;
    private boolean debug;

    private DownloadManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences("news_downloads", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    public void initDownloadStatus() {
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (STATUS_RUNNING.equals(entry.getValue())) {
                editor.putString(entry.getKey(), STATUS_PAUSED);
                if (debug) Log.d("DownloadManager", "paused " + entry.getKey());
            }
        }
        editor.apply();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
