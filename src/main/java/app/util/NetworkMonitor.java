/*
 * Keeps one shared monitor that caches the active network info and refreshes it in two ways. A
 * broadcast receiver, registered at construction, reacts to connectivity and Wi-Fi changes, and a
 * polling thread re-reads the info each second while callers keep asking for it. getNetworkInfo
 * starts or replaces the poller and stamps the request time, and the poller stops itself after 20
 * seconds without a request. A broadcast refresh sets paused, which stops the poller and leaves
 * later getNetworkInfo calls returning only the cached value. unregister stops the poller, drops
 * the receiver and clears the shared instance, so the next getInstance builds a new one.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.veltetor.base.util.Logger;

/**
 * Controls the network info provider
 */
public class NetworkMonitor {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; unregister
     * sets it back to null.
     */
    public volatile static NetworkMonitor instance;

    /**
     * Only the constructor sets this false and only updateNetworkInfo sets it true; once true,
     * getNetworkInfo starts no more pollers.
     */
    public boolean paused;

    public volatile PollingThread poller;

    /**
     * Written by both the poller and updateNetworkInfo; null when getActiveNetworkInfo reports no
     * active network.
     */
    public NetworkInfo networkInfo;


    public Context appContext;
    public ConnectivityReceiver receiver;

    public NetworkMonitor(final Context appContext) {
        if (appContext != null) {
            // The application context is kept so the registered receiver is not tied to a
            // shorter-lived context.
            this.appContext = appContext.getApplicationContext();
            paused = false;
            // Register for Connectivity change events
            if (receiver == null) {
                receiver = new ConnectivityReceiver();
            }
            final IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            this.appContext.registerReceiver(receiver, filter);

        } else {
            throw new IllegalArgumentException("Ctx is null!");
        }
    }

    /**
     * The context is used only when the instance is first created, and later calls ignore it; a
     * null context at that point throws from the constructor.
     */
    public static NetworkMonitor getInstance(final Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public static void refresh(final NetworkMonitor monitor) {
        monitor.updateNetworkInfo();
    }

    /**
     * Unregisters and finalizes the network utils.
     */
    public static void release() {
        synchronized (NetworkMonitor.class) {
            if (instance != null) {
                instance.unregister();
            }
        }
    }

    public NetworkInfo getNetworkInfo() {
        if (!paused) {
            // If there is no running poller or it's currently not running, replace it!
            if (poller == null || !poller.running || poller.getState() == Thread.State.TERMINATED) {
                synchronized (NetworkMonitor.class) {
                    // Rechecked under the lock so two callers don't both replace the poller; a
                    // terminated thread can't be started again, so a new one is made.
                    if (poller == null || !poller.running || poller.getState() == Thread.State.TERMINATED) {
                        poller = new PollingThread();
                    }
                }
            }
            // Local copy, so the steps below act on one thread even if another caller replaces the
            // field meanwhile.
            final PollingThread activePoller = this.poller;
            activePoller.running = true;
            // Each call pushes the poller's 20-second idle limit forward.
            activePoller.lastRequestTime = System.currentTimeMillis();
            if (!activePoller.isAlive()) {
                try {
                    // If another caller starts the same thread between isAlive and start, start
                    // throws; the exception is caught and printed.
                    activePoller.start();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return networkInfo;
    }

    public final synchronized void updateNetworkInfo() {
        try {
            // Marks the monitor paused before the poller is told to stop, so getNetworkInfo won't
            // start a new poller afterwards.
            paused = true;
            if (poller != null) {
                poller.running = false;
            }
            final ConnectivityManager connMan = (ConnectivityManager)
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            assert connMan != null;
            networkInfo = connMan.getActiveNetworkInfo();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregister the current NetworkMonitor
     */
    public final void unregister() {
        if (poller != null) {
            poller.running = false;
        }
        if (appContext != null && receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (final Throwable e) {
                Logger.e("Downloader", e.toString());
            }
            // Cleared so a second unregister skips unregisterReceiver.
            receiver = null;
        }
        synchronized (NetworkMonitor.class) {
            instance = null;
        }
    }

    public class PollingThread extends Thread {
        public boolean running;
        public long lastRequestTime;

        @SuppressWarnings("ConstantConditions")
        @Override
        public void run() {
            while (running) {
                try {
                    final ConnectivityManager connMan = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    assert connMan != null;
                    networkInfo = connMan.getActiveNetworkInfo();

                    // Example: last request at 0 ms and a poll at 20001 ms gives 20001 > 20000, so
                    // the loop ends; a poll at 5000 ms sleeps 1000 ms and polls again.
                    if (System.currentTimeMillis() - lastRequestTime > 20000) {
                        running = false;
                    } else if (running) {
                        // Poll again after a second
                        sleep(1000L);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // All three actions lead to the same refresh of the cached info.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                refresh(NetworkMonitor.this);
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                refresh(NetworkMonitor.this);
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                refresh(NetworkMonitor.this);
            }
        }
    }
}
