/*
 * Robolectric tests for the WifiSupport static helpers and the wait dialog, run against the
 * shadowed WifiManager. Scan results are planted through the shadow and read back through
 * WifiSupport. Saved networks are added, looked up and removed through it, and the wait dialog's
 * timeout callback is driven by idling the main looper for 30 seconds.
 */
package com.talbevia.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talbevia.wifi.bean.WifiBean;
import com.talbevia.wifi.dialog.WifiWaitDialog;
import com.talbevia.wifi.utils.WifiSupport;
import com.talbevia.wifi.utils.WifiSupport.WifiCipherType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiSupportJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    /**
     * Fills a ScanResult's public fields directly; capabilities carries the bracketed security
     * flags that decide the cipher type.
     */
    private static ScanResult result(String ssid, String bssid, String caps, int rssi) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = rssi;
        return r;
    }

    /** The scan list as the view builds it: one row per name, strongest signal first. */
    @Test
    public void scanListIsDedupedByNameAndStrongestFirst() {
        // Two results share the name Cafe, at -95 and -75 dBm, and one has an empty name.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                result("Cafe", "aa:01", "[ESS]", -95),
                result("Home", "bb:01", "[WPA2-PSK-CCMP][ESS]", -45),
                result("Cafe", "aa:02", "[ESS]", -75),
                result("", "cc:01", "[ESS]", -40)));
        List<WifiBean> rows = new ArrayList<>();
        // The empty name is dropped and only one Cafe survives, the -75 one, so its BSSID aa:02 is
        // the one checked below.
        for (ScanResult r : WifiSupport.removeDuplicateSsids(WifiSupport.getScanResults(context))) {
            WifiBean bean = new WifiBean();
            bean.setWifiName(r.SSID);
            bean.setWifiBssid(r.BSSID);
            bean.setLevel("" + WifiSupport.calculateSignalLevel(r.level));
            rows.add(bean);
        }
        // Sorting uses WifiBean's own ordering on the computed levels, which puts Home at -45
        // before Cafe at -75.
        Collections.sort(rows);
        assertEquals(2, rows.size());
        assertEquals("Home", rows.get(0).getWifiName());
        assertEquals("aa:02", rows.get(1).getWifiBssid());
    }

    @Test
    public void capabilitiesGiveLockOrFreeType() {
        // A WPA flag maps to WPA, a WEP flag to WEP, and a result with only [ESS] to no password.
        assertEquals(WifiCipherType.WIFICIPHER_WPA, WifiSupport.getWifiCipher("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_WEP, WifiSupport.getWifiCipher("[WEP][ESS]"));
        assertEquals(WifiCipherType.WIFICIPHER_NOPASS, WifiSupport.getWifiCipher("[ESS]"));
    }

    @Test
    public void connectSavesTheNetworkAndForgetRemovesIt() {
        int netId = WifiSupport.connectWifi(context, "Home", "secret123", WifiCipherType.WIFICIPHER_WPA);
        // connectWifi reports failure as -1, so any other id means the network was added.
        assertNotEquals(-1, netId);
        // The stored pre-shared key is wrapped in double quotes, the form WifiConfiguration uses
        // for a text passphrase.
        assertEquals("\"secret123\"", WifiSupport.findConfiguredNetwork("Home", context).preSharedKey);
        // Connecting to an already saved network returns that same id instead of adding a second
        // entry.
        assertEquals(netId, WifiSupport.connectConfiguredNetwork(
                WifiSupport.findConfiguredNetwork("Home", context), context, "Home"));
        assertTrue(WifiSupport.removeNetwork(netId, context));
        // After removal, the lookup by name yields null.
        assertNull(WifiSupport.findConfiguredNetwork("Home", context));
    }

    @Test
    public void switchTurnsWifiOnAndOff() {
        assertTrue(WifiSupport.closeWifi(context));
        assertFalse(WifiSupport.isWifiEnabled(context));
        assertTrue(WifiSupport.openWifi(context));
        assertTrue(WifiSupport.isWifiEnabled(context));
    }

    /** A connect attempt with no answer closes the wait dialog and reports; a dismiss does not. */
    @Test
    public void waitDialogTimesOutIntoCallbackButDismissDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda count its calls.
        int[] timeouts = {0};
        WifiWaitDialog dialog = new WifiWaitDialog(activity, "Home");
        dialog.setAutoDismissFinish(() -> timeouts[0]++);
        dialog.show();
        // Dismissing before the timeout must cancel it: after 30 idle seconds the counter is still
        // 0.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, timeouts[0]);

        // Reused for a new name, the same dialog times out within 30 seconds, closes itself and
        // fires the callback exactly once.
        dialog.showConnecting("Cafe");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(dialog.isShowing());
        assertEquals(1, timeouts[0]);
    }
}
