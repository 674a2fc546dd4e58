/*
 * Exercises utility classes, one entry point per test, against Robolectric shadows: number and
 * size formatting, exit status, operator and Wi-Fi reading, dial and URL intents, ABI choice, the
 * watchdog's uncaught-exception handling, an AES round trip, the title bar, clipboard filtering, a
 * list scroll offset and the background executor. The tests share no setup; the one process-wide
 * value they replace, the default uncaught-exception handler, is put back in a finally block.
 */
package com.talbevia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevia.R;
import com.talbevia.a.SecBrowser;
import com.talbevia.abi.NativeLibLoader;
import com.talbevia.slidinguppanel.ScrollOffsetCalculator;
import com.talbevia.view.TitleBarLayout;
import com.talbevia.watchdog.WatchDogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVMRuntime;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Helpers no screen calls yet, each through its own entry. */
@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void formatsDownloadCountsAndFileSizes() {
        // A null count formats as 0. Counts from 10,000 up are scaled by ten thousand and get the
        // first unit escape, and counts from 100,000,000 up are scaled by a hundred million and
        // get the second. One decimal is kept only while the scaled value is below ten: 12345
        // gives 1.2, 1234567 gives 123, and 1234567890 gives 12.
        assertEquals("0\u4e0b\u8f7d", AppUtil.formatDownloadCount(null).toString());
        assertEquals("1234\u4e0b\u8f7d", AppUtil.formatDownloadCount("1234").toString());
        assertEquals("1.2\u4e07\u4e0b\u8f7d", AppUtil.formatDownloadCount("12345").toString());
        assertEquals("123\u4e07\u4e0b\u8f7d", AppUtil.formatDownloadCount("1234567").toString());
        assertEquals("1.2\u4ebf\u4e0b\u8f7d", AppUtil.formatDownloadCount("123456789").toString());
        assertEquals("12\u4ebf\u4e0b\u8f7d", AppUtil.formatDownloadCount("1234567890").toString());
        // A numeric string matches the platform Formatter; text that is not a number gives the
        // unknown-size string.
        assertEquals(Formatter.formatFileSize(app, 2048), AppUtil.formatFileSize("2048"));
        assertEquals(app.getString(R.string.download_file_size_unknown), AppUtil.formatFileSize("x"));
    }

    @Test
    public void exitStatusIsKeptAndNormalWhenUnset() {
        // Before any status has been set, the exit counts as normal.
        assertTrue(AppUtil.isNormalExit());
        AppUtil.setExitStatus(AppUtil.EXIT_STATUS_ABNORMAL);
        assertFalse(AppUtil.isNormalExit());
        AppUtil.setExitStatus(AppUtil.EXIT_STATUS_NORMAL);
        assertTrue(AppUtil.isNormalExit());
    }

    @Test
    public void readsOperatorAndWifiNameFromTheDevice() {
        // The permission is granted first, so reading the subscriber id is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
        // The operator code is the subscriber id's first five characters: "460011234567890" gives
        // "46001".
        assertEquals("46001", PhoneInfoUtil.getMobileOperatorCode());

        // WifiInfo has no public constructor, so the shadow creates it, and it is set as the
        // WifiManager's connection info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("Home", PhoneInfoUtil.getWifiSsid(app));
    }

    @Test
    public void dialAndOpenUrlStartOutsideTheAppOrToastTheFailure() {
        NavigationUtil.dial("10086");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // The start is recorded on the application, not an activity, and such starts need
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        NavigationUtil.openUrl("http://127.0.0.1/page");
        assertEquals("http://127.0.0.1/page", shadowOf(app).getNextStartedActivity().getDataString());
        // From here, starting an activity that nothing resolves throws, so the second openUrl
        // fails and shows the toast.
        shadowOf(app).checkActivities(true);
        NavigationUtil.openUrl("http://127.0.0.1/page");
        assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picksTheFirstAbiTheProcessCanLoad() {
        ShadowBuild.setSupported64BitAbis(new String[]{"x86_64", "arm64-v8a"});
        ShadowBuild.setSupported32BitAbis(new String[]{"x86", "armeabi-v7a"});
        List<String> shipped = Arrays.asList("armeabi-v7a", "arm64-v8a");
        // A 64-bit process walks the 64-bit ABI list in device order: x86_64 is not shipped, so
        // arm64-v8a is chosen. A 32-bit process gives armeabi-v7a the same way, and no match or an
        // empty list falls back to "armeabi".
        ShadowVMRuntime.setIs64Bit(true);
        assertEquals("arm64-v8a", NativeLibLoader.pickSupportedAbi(shipped));
        ShadowVMRuntime.setIs64Bit(false);
        assertEquals("armeabi-v7a", NativeLibLoader.pickSupportedAbi(shipped));
        assertEquals("armeabi", NativeLibLoader.pickSupportedAbi(Arrays.asList("mips")));
        assertEquals("armeabi", NativeLibLoader.pickSupportedAbi(new ArrayList<String>()));
    }

    @Test
    public void stoppedWatchdogTimeoutsNoLongerCrashButOtherErrorsDo() {
        // The default handler is process-wide, so it is saved here and restored in finally for
        // later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // The recorder is installed before stopAll, so errors passed on by the handler stopAll
        // leaves in place land in crashes.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            WatchDogManager.stopAll();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // A TimeoutException on a thread named FinalizerWatchdogDaemon is swallowed, while an
            // IllegalStateException on "main" is passed on once.
            handler.uncaughtException(new Thread("FinalizerWatchdogDaemon"), new TimeoutException("finalize"));
            assertTrue(crashes.isEmpty());
            handler.uncaughtException(new Thread("main"), new IllegalStateException());
            assertEquals(1, crashes.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void decryptsWhatEncryptAesSent() {
        String payload = "{\"bssid\":\"bb:01\",\"name\":\"家里\"}";
        String sent = SecBrowser.encryptAES(app, payload);
        // The encrypted text does not contain the plain value, and decrypting with a null context
        // gives "".
        assertFalse(sent.contains("bb:01"));
        assertEquals(payload, SecBrowser.decryptAES(app, sent));
        assertEquals("", SecBrowser.decryptAES(null, sent));
    }

    @Test
    public void titleBarShowsItsPartsGoesBackAndSwitchesNightMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bar is inflated from its own layout with no parent, so its children can be found
        // directly.
        TitleBarLayout bar = (TitleBarLayout) LayoutInflater.from(activity).inflate(R.layout.view_title_bar, null);
        bar.setTitle("Settings");
        assertEquals("Settings", ((TextView) bar.findViewById(R.id.abs_title)).getText().toString());

        final List<String> clicks = new ArrayList<>();
        bar.setRightMenuTitle("Save");
        bar.setRightMenuShow(true);
        bar.setRightMenuClickListener(v -> clicks.add("menu"));
        bar.setShareShow(true);
        bar.setShareClickListener(v -> clicks.add("share"));
        // performClick returns true only when a listener is attached, so each assertion also
        // proves that its listener was set.
        assertTrue(bar.findViewById(R.id.menu_text_layout).performClick());
        assertTrue(bar.findViewById(R.id.gal_share).performClick());
        assertEquals(Arrays.asList("menu", "share"), clicks);

        bar.setNightMode(true);
        // Night mode sets the bar background to B011 and day mode to B010.
        assertEquals(ContextCompat.getColor(app, R.color.B011), ((ColorDrawable) bar.findViewById(R.id.title_bar).getBackground()).getColor());
        bar.setNightMode(false);
        assertEquals(ContextCompat.getColor(app, R.color.B010), ((ColorDrawable) bar.findViewById(R.id.title_bar).getBackground()).getColor());

        bar.setTitleClickListener(() -> clicks.add("back"));
        bar.findViewById(R.id.abs_back).performClick();
        // With a title listener set, back calls it instead of finishing; setting it to null makes
        // back finish the activity.
        assertEquals("back", clicks.get(2));
        assertFalse(activity.isFinishing());
        bar.setTitleClickListener(null);
        bar.findViewById(R.id.abs_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clipboardUrlTheAppSavedItselfIsNotOfferedBack() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A URL the app saved itself is filtered out: takeClipboardUrl gives "" for it but returns
        // any other URL.
        ClipboardUtil.saveClipboardUrl("https://example.org/own");
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://example.org/own"));
        assertEquals("", ClipboardUtil.takeClipboardUrl(app, "quick"));
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://example.org/other"));
        assertEquals("https://example.org/other", ClipboardUtil.takeClipboardUrl(app, "quick"));
    }

    @Test
    public void listScrolledToItsEndHasNothingLeftBelow() {
        RecyclerView list = new RecyclerView(app);
        LinearLayoutManager manager = new LinearLayoutManager(app);
        // Stacking from the end lays out the list already scrolled to its last row.
        manager.setStackFromEnd(true);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // Measuring and laying out make the layout manager place rows, and the offsets are
        // computed from those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
        ScrollOffsetCalculator calculator = new ScrollOffsetCalculator();
        // Ten rows of 100 in a 300-high list: the true call gives 700, the 1000 of content minus
        // the 300 shown, and the false call gives 0, nothing left below.
        assertEquals(700, calculator.computeScrollOffset(list, true));
        assertEquals(0, calculator.computeScrollOffset(list, false));
    }

    @Test
    public void backgroundExecutorStillRunsTasksAfterStop() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        // Tasks submitted after stop() still run; the latch waits up to five seconds for that.
        BackgroundExecutor.getInstance().stop();
        BackgroundExecutor.getInstance().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
