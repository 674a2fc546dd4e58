/*
 * End-to-end Robolectric tests of the Wi-Fi view inside MainActivity. Each test plants scan
 * results and permissions, starts the activity, drives the view through taps, broadcasts and
 * looper time, then reads back rows, popups, dialogs, toasts and started activities. The helpers
 * hold the shared state: setUp starts the password server and points the network.host property at
 * it, start builds the activity and caches the view, and every action idles the main looper so
 * posted work runs before the asserts. Tests that talk to the server poll with await, because
 * replies arrive on other threads.
 */
package com.talbevia.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetix.epermission.base.PermissionActivity;
import com.lzy.okgo.model.Response;
import com.network.http.callback.HttpCallback2;
import com.talbevia.MainActivity;
import com.talbevia.R;
import com.talbevia.api.WifiApiClient;
import com.talbevia.wifi.adapter.WifiListAdapter;
import com.talbevia.wifi.dialog.WifiPassWordDialog;
import com.talbevia.wifi.dialog.WifiWaitDialog;
import com.talbevia.wifi.utils.WifiNetUtils;
import com.talbevia.wifi.utils.WifiSupport;

import example.vendor.wifi.WifiPasswordServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The home screen's Wi-Fi view as MainActivity holds it, on Robolectric's Wi-Fi, location and
 * permission shadows, with the password service stand-in on 127.0.0.1. The test plays the device:
 * it sends the broadcasts the system sends when Wi-Fi switches or a connection changes.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiViewJobsTest {
    /**
     * Capabilities of a WPA2 network, which the view treats as secured and asks a password for.
     */
    private static final String LOCK = "[WPA2-PSK-CCMP][ESS]";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * A new server for each test; its asked list is read by the shared-password test.
     */
    private WifiPasswordServer server;
    private MainActivity activity;
    private View view;

    @Before
    public void setUp() throws Exception {
        server = new WifiPasswordServer(app);
        System.setProperty("network.host", server.getUrl());
        // Location is on by default; with it off the view shows its permission pane, as the
        // location test checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // Default scan: Cafe seen twice, at -80 and -60, and a secured Home at -50.
        scan(result("Cafe", "aa:01", "[ESS]", -80), result("Home", "bb:01", LOCK, -50),
                result("Cafe", "aa:02", "[ESS]", -60));
    }

    @After
    public void tearDown() {
        // Clearing the property and stopping the server keeps one test's server from reaching the
        // next.
        System.clearProperty("network.host");
        server.stop();
    }

    private static ScanResult result(String ssid, String bssid, String caps, int rssi) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = rssi;
        return r;
    }

    private void scan(ScanResult... results) {
        shadowOf(wifi).setScanResults(Arrays.asList(results));
    }

    /**
     * Only the given permissions are granted, so a test can start with some missing. setup runs
     * create, start and resume, and the 3-second idle lets the view's posted work finish before
     * the first assert.
     */
    private void start(String... granted) {
        shadowOf(app).grantPermissions(granted);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = activity.findViewById(R.id.wmv_wifi);
        idle(3000);
    }

    /**
     * The usual start grants both location permissions, so the permission pane stays hidden.
     */
    private void start() {
        start(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Idles the main looper until the condition holds (a network reply may be on its way). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds; the sleep lets network threads progress
        // and the idle delivers their callbacks on the main thread.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Fails the test if the condition never held within those rounds.
        assertTrue(done.getAsBoolean());
    }

    private void broadcast(Intent intent) {
        // Robolectric queues broadcasts on the main looper, so the idle is what runs the view's
        // receivers.
        app.sendBroadcast(intent);
        idle(3000);
    }

    private void wifiSwitched(boolean on) {
        broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
    }

    private void networkState(NetworkInfo.State state) {
        // The detailed state is looked up by the same name as the coarse state, so only names
        // found in both enums can be passed; the network type is Wi-Fi and it is marked available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        broadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    /** The device joins ssid, and the system has validated that the network reaches the internet. */
    private void joined(String ssid) {
        // Connection info is set before the broadcast, so whatever the view reads on CONNECTED
        // already names the joined SSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // The validated capability is put on the active network, so the connection counts as
        // reaching the internet.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        networkState(NetworkInfo.State.CONNECTED);
    }

    private int visibility(int id) {
        return view.findViewById(id).getVisibility();
    }

    private static String text(View parent, int id) {
        TextView t = parent.findViewById(id);
        // Hidden views read as "", so a row whose free and connected labels are both hidden comes
        // out as "Home||".
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    private RecyclerView list() {
        RecyclerView list = view.findViewById(R.id.rv_wifilist);
        // RecyclerView creates child rows only once it is measured and laid out; without this step
        // getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /** Each visible row as "name|free label|connected label". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Invisible children are skipped, so only rows a user would see are compared.
            if (row.getVisibility() == View.VISIBLE) {
                rows.add(text(row, R.id.tv_wifi_name) + "|" + text(row, R.id.tv_freewifi) + "|" + text(row, R.id.tv_connectstate));
            }
        }
        return rows;
    }

    private void tap(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Matches on the visible name and clicks the row's background view, as a user's tap
            // would.
            if (name.equals(text(row, R.id.tv_wifi_name))) {
                row.findViewById(R.id.rl_wifi_background).performClick();
                idle(100);
                return;
            }
        }
        // A missing row fails the test with its name instead of passing silently.
        throw new AssertionError("no row " + name);
    }

    /** The popup shown last (action sheet or more menu). */
    private View popup() {
        // Only the most recent popup is reachable, so each call must follow the tap that opened
        // the wanted one.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle(100);
    }

    private static String toast() {
        // The toast uses a custom view, so its text is read from that view's TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    private String startedUrl() {
        // Takes the next started activity off the queue and reads the URL extra it was given.
        return shadowOf(app).getNextStartedActivity().getStringExtra("extra_url");
    }

    /** Taps a secured row and connects with the password, sharing it when share is set. */
    private void connectWithPassword(String name, String password, boolean share) {
        tap(name);
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        // The share box is ticked before agree, so its state is part of the connect.
        if (share) click(dialog.getWindow().getDecorView(), R.id.cb_share_wifi);
        click(dialog.getWindow().getDecorView(), R.id.tv_agree);
    }

    /** Asks the password service, as the view does, until it answers with the password for bssid. */
    private static void awaitShared(String bssid, String password) throws InterruptedException {
        // body starts as "" so the first round sends a request. null marks a request in flight,
        // and a reply without the password resets it to null and asks again, so at most one
        // request is outstanding at a time.
        String[] body = {""};
        await(() -> {
            if (body[0] == null) return false;
            if (body[0].contains(password)) return true;
            body[0] = null;
            WifiApiClient.getPassword(bssid, new HttpCallback2() {
                @Override
                public void onSuccess(Response<String> response) {
                    body[0] = response.body();
                }
            });
            return false;
        });
    }

    @Test
    public void missingPermissionsShowTheirRowsAndOpenPermissionRequestsThemThenTheScanRuns() {
        // Only storage permissions are granted, so the location and phone-state permissions are
        // missing.
        start(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(View.VISIBLE, visibility(R.id.ll_permission_bg));
        RecyclerView rows = view.findViewById(R.id.rv_permission);
        // A measure spec of 0 is unspecified, so the list sizes itself to its two rows before
        // layout.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1600);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The two labels must appear in this order.
        assertEquals("位置信息", text(rows.getChildAt(0), R.id.tv_permission_name));
        assertEquals("设备信息", text(rows.getChildAt(1), R.id.tv_permission_name));

        click(view, R.id.tv_openpermission);
        // The open-permission button starts PermissionActivity; the test builds that activity from
        // the same intent to play the system's permission prompt.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        Activity host = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)));
        // Coarse location is granted too, as in the usual start, before the result is delivered.
        shadowOf(app).grantPermissions(asked);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Every asked permission is answered as granted; the idle afterwards lets the Wi-Fi view
        // react.
        host.onRequestPermissionsResult(1, asked, granted);
        idle(3000);
        // With all permissions held, the pane hides and the list shows.
        assertEquals(View.GONE, visibility(R.id.ll_permission_bg));
        assertEquals(View.VISIBLE, visibility(R.id.rv_wifilist));
    }

    @Test
    public void wifiOffPaneButtonTurnsWifiOnAndTheScanFillsTheList() {
        // Wi-Fi is off before the activity starts, so the view opens on its switched-off pane.
        wifi.setWifiEnabled(false);
        start();
        assertEquals(app.getString(R.string.wifi_openswich), text(view, R.id.tv_error_content));
        click(view, R.id.tv_openwifi);
        assertTrue(wifi.isWifiEnabled());
        wifiSwitched(true);
        assertEquals(View.GONE, visibility(R.id.ll_wifi_error));
        // The rows follow the default scan: Home at -50 first, then the stronger Cafe at -60 with
        // the free label.
        assertEquals(Arrays.asList("Home||", "Cafe|免费|"), rows());
    }

    @Test
    public void scanningShowsTheSpinnerAndAnEmptyScanTheNoNetworksPane() {
        // An empty scan leaves the first load with nothing, so the spinner stays up until results
        // are announced.
        scan();
        start();
        assertEquals(View.VISIBLE, visibility(R.id.pb_wifi_wait));
        assertEquals(app.getString(R.string.wifi_updatewifi), text(view, R.id.tv_error_content));
        // The scan-results broadcast ends the wait; with still no results, the view switches to
        // its no-networks text.
        broadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals(View.GONE, visibility(R.id.pb_wifi_wait));
        assertEquals(app.getString(R.string.wifi_nowifi), text(view, R.id.tv_error_content));
    }

    /** One row a name, strongest first; open networks labelled free; the connected one marked. */
    @Test
    public void scanListIsDedupedOrderedLabelledAndMarksTheConnectedRow() {
        scan(result("Cafe", "aa:01", "[ESS]", -80), result("Home", "bb:01", LOCK, -70),
                result("Cafe", "aa:02", "[ESS]", -45), result("Attic", "cc:01", "[WEP][ESS]", -90));
        start();
        // Cafe leads on its stronger -45 entry, ahead of Home at -70 and Attic at -90; the WEP
        // network Attic gets no free label.
        assertEquals(Arrays.asList("Cafe|免费|", "Home||", "Attic||"), rows());
        joined("Home");
        // Joining Home changes only its connected label; the order is kept.
        assertEquals(Arrays.asList("Cafe|免费|", "Home||已连接", "Attic||"), rows());
    }

    @Test
    public void refreshRescansAndListsTheNewNetworks() {
        start();
        // New results are planted after start, so only the refresh can bring Park into the list,
        // and the old rows must be gone.
        scan(result("Park", "dd:01", "[ESS]", -60));
        activity.findViewById(R.id.iv_refresh).performClick();
        idle(3000);
        assertEquals(Arrays.asList("Park|免费|"), rows());
    }

    /** Opens the more menu, a user's tap after the one that closed it (taps within 200 ms are ignored). */
    private View moreMenu() throws InterruptedException {
        Thread.sleep(250);
        activity.findViewById(R.id.iv_more).performClick();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        return popup();
    }

    @Test
    public void moreMenuOpensTheServiceStatementAndSwitchesWifiOffAndOn() throws Exception {
        start();
        // The service item starts an activity carrying the service statement URL.
        click(moreMenu(), R.id.tv_service);
        assertEquals(WifiApiClient.URL_CAN_WIFI_SERVICE, startedUrl());

        // The switch item's label follows the Wi-Fi state and offers to close while Wi-Fi is on.
        assertEquals("关闭wifi", text(moreMenu(), R.id.tv_wifi_switch));
        click(popup(), R.id.tv_wifi_switch);
        assertFalse(wifi.isWifiEnabled());
        // After the item turns Wi-Fi off, the state broadcast brings up the switched-off pane.
        wifiSwitched(false);
        assertEquals(app.getString(R.string.wifi_openswich), text(view, R.id.tv_error_content));

        assertEquals("打开wifi", text(moreMenu(), R.id.tv_wifi_switch));
        click(popup(), R.id.tv_wifi_switch);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void openNetworkConnectsAtOnceWithTheWaitDialog() {
        start();
        tap("Cafe");
        assertTrue(dialog() instanceof WifiWaitDialog && dialog().isShowing());
        // The wait dialog names the network through the formatted connecting string.
        assertEquals(app.getString(R.string.wifi_connecting, "Cafe"), text(dialog().getWindow().getDecorView(), R.id.tv_wait_ssid));
        // An open network is saved at once, with no password dialog.
        assertNotNull(WifiSupport.findConfiguredNetwork("Cafe", app));
    }

    @Test
    public void passwordDialogRefusesShortPasswordsTogglesTheEyeAndLinksTheShareStatement() {
        start();
        tap("Home");
        View dialog = dialog().getWindow().getDecorView();
        EditText password = dialog.findViewById(R.id.et_password);
        // A seven-character password is refused with a toast, the dialog stays open and no network
        // is saved.
        password.setText("1234567");
        click(dialog, R.id.tv_agree);
        assertEquals("请输入正确的密码", toast());
        assertTrue(dialog().isShowing());
        assertNull(WifiSupport.findConfiguredNetwork("Home", app));

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye switches between hidden and plain text on each click.
        click(dialog, R.id.iv_pwd_reset_eye);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(dialog, R.id.iv_pwd_reset_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The share statement link stays hidden until the share box is ticked.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_share_service).getVisibility());
        click(dialog, R.id.cb_share_wifi);
        click(dialog, R.id.tv_share_service);
        assertEquals(WifiApiClient.URL_CAN_WIFI_SHARE, startedUrl());
    }

    @Test
    public void savedNetworkSheetConnectsNowOrForgets() {
        // Saving Home before start makes its row a saved network, so a tap shows the action sheet
        // instead of the password dialog.
        WifiSupport.connectWifi(app, "Home", "secret123", WifiSupport.WifiCipherType.WIFICIPHER_WPA);
        start();
        tap("Home");
        assertEquals(View.VISIBLE, popup().findViewById(R.id.tv_forget_wifi).getVisibility());
        click(popup(), R.id.tv_immediate_wifi);
        assertTrue(dialog() instanceof WifiWaitDialog && dialog().isShowing());
        // The wait dialog is closed by hand so the next tap opens a fresh sheet.
        dialog().dismiss();

        tap("Home");
        click(popup(), R.id.tv_forget_wifi);
        // Forgetting confirms with a toast and removes the saved configuration.
        assertEquals("忘记网络成功", toast());
        assertNull(WifiSupport.findConfiguredNetwork("Home", app));
    }

    @Test
    public void connectedNetworkSheetDisconnectsThroughSettingsOrForgets() {
        WifiSupport.connectWifi(app, "Home", "secret123", WifiSupport.WifiCipherType.WIFICIPHER_WPA);
        start();
        joined("Home");
        tap("Home");
        assertEquals(View.VISIBLE, popup().findViewById(R.id.tv_disconnect_wifi).getVisibility());
        // Disconnect opens a dialog that sends the user on to the system Wi-Fi settings.
        click(popup(), R.id.tv_disconnect_wifi);
        View settings = dialog().getWindow().getDecorView();
        assertEquals(app.getString(R.string.wifi_setting_disconnectwifi), text(settings, R.id.msg_tv));
        click(settings, R.id.confirm);
        // Confirm starts the system Wi-Fi settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        tap("Home");
        click(popup(), R.id.tv_forget_wifi);
        assertNull(WifiSupport.findConfiguredNetwork("Home", app));
    }

    /**
     * A password the service holds for a listed BSSID makes its row offer one-tap connect; the list's
     * placeholder row is not asked for.
     */
    @Test
    public void sharedPasswordRowOffersOneTapConnectOrPasswordConnect() throws Exception {
        boolean[] shared = {false};
        // The password is shared through the client first, keyed by Home's BSSID, so the server
        // holds it before the view asks.
        WifiApiClient.sharePassword("Home", "shared-pass", "bb:01", LOCK, new HttpCallback2() {
            @Override
            public void onSuccess(Response<String> response) {
                shared[0] = true;
            }
        });
        await(() -> shared[0]);
        start();
        // The sheet is reopened in a loop because the lookup reply arrives asynchronously; the
        // one-tap option appears only once that reply is in.
        await(() -> {
            tap("Home");
            PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
            return sheet != null && sheet.getContentView().findViewById(R.id.tv_key_connect).getVisibility() == View.VISIBLE;
        });
        // A short wait lets any further lookups reach the server before its asked list is checked
        // for the placeholder tag.
        Thread.sleep(200);
        assertFalse(server.asked.contains(WifiListAdapter.PLACEHOLDER_TAG));
        // With a shared password on hand, the password option still opens the password dialog.
        click(popup(), R.id.tv_password_connect);
        assertTrue(dialog() instanceof WifiPassWordDialog && dialog().isShowing());
        dialog().dismiss();

        tap("Home");
        click(popup(), R.id.tv_key_connect);
        assertTrue(dialog() instanceof WifiWaitDialog && dialog().isShowing());
        // One-tap connect saves the shared password, quoted, for Home.
        assertEquals("\"shared-pass\"", WifiSupport.findConfiguredNetwork("Home", app).preSharedKey);
    }

    @Test
    public void successDismissesTheWaitMarksTheRowSavesAndSharesThePassword() throws Exception {
        start();
        connectWithPassword("Home", "secret123", true);
        assertTrue(dialog() instanceof WifiWaitDialog && dialog().isShowing());
        joined("Home");
        // The CONNECTED broadcast for Home closes the wait dialog.
        assertFalse(dialog().isShowing());
        // Home tops the list with its connected label.
        assertEquals(Arrays.asList("Home||已连接", "Cafe|免费|"), rows());
        // The typed password is kept locally as the first entry of WifiNetUtils' list.
        assertEquals("secret123", WifiNetUtils.getWifiInfoList().get(0).passWord);
        // It also reaches the service under Home's BSSID, which is checked by asking the service.
        awaitShared("bb:01", "secret123");
    }

    @Test
    public void wrongPasswordReopensTheDialogFlagged() {
        start();
        connectWithPassword("Home", "secret123", false);
        // A connecting state followed by an authentication error is the system's report of a wrong
        // password.
        networkState(NetworkInfo.State.CONNECTING);
        broadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        assertTrue(dialog() instanceof WifiPassWordDialog && dialog().isShowing());
        assertEquals("密码错误，请重新输入", text(dialog().getWindow().getDecorView(), R.id.tv_error_password));
        // The network added for the failed attempt is removed.
        assertNull(WifiSupport.findConfiguredNetwork("Home", app));
    }

    /** The system reports a location switch on a binder thread; the pane changes on the main thread. */
    @Test
    public void locationSwitchedOffFromABinderThreadBringsBackTheLocationRow() throws Exception {
        start();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Throwable[] failed = {null};
        // The change is reported from another thread, as a binder call would be; any throw is
        // captured so that it fails the test thread instead of vanishing.
        Thread binder = new Thread(() -> {
            try {
                app.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), null);
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        binder.start();
        binder.join();
        // After the join, the idle runs any work the observer posted to the main looper before the
        // assert.
        idle(100);
        assertNull(failed[0]);
        assertEquals(View.VISIBLE, visibility(R.id.ll_permission_bg));
    }

    @Test
    public void timeoutShowsTheFailureDialogAndRemovesTheHalfAddedNetwork() {
        start();
        connectWithPassword("Home", "secret123", false);
        assertNotNull(WifiSupport.findConfiguredNetwork("Home", app));
        // 21 seconds of looper time pass with no connection broadcast, long enough for the connect
        // attempt to time out.
        idle(21000);
        View failure = dialog().getWindow().getDecorView();
        assertTrue(dialog().isShowing());
        assertEquals("连接失败，请稍后重试", text(failure, R.id.tv_hinterror));
        assertEquals("知道了", text(failure, R.id.tv_agree));
        // No saved Home remains once the failure is shown.
        assertNull(WifiSupport.findConfiguredNetwork("Home", app));
    }
}
