/*
 * Tests the push pipeline end to end under Robolectric: messages go in as PushClient broadcasts,
 * and results are read from the shadow NotificationManager, started activities and the IPushEvent
 * callbacks. setUp builds a 5×5 PNG and starts a MockWebServer to serve it as the push image. It
 * sets a connected Wi-Fi network, then initialises a PushHelper whose event listener appends
 * "display id" and "click id" strings to events. Content with transType 0 becomes a notification
 * and content with transType 1 opens PushFlowActivity. An image URL with an MD5 makes the helper
 * download and check the image, and because that download runs off the main looper, those tests
 * poll with waitFor instead of a single idle.
 */
package com.talbevia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galdetix.pushlibrary.client.PushClient;
import com.talbevia.MainActivity;
import com.talbevia.R;
import com.veltetor.push.IPushEvent;
import com.veltetor.push.IntentHandlerActivity;
import com.veltetor.push.PushFlowActivity;
import com.veltetor.push.PushHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * The landing URL is asserted unchanged as the intent data or extra on every path, so it must
     * survive each hop intact.
     */
    private static final String LAND_URL = "https://news.example/a/7?2345pushtype=detail&id=7";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the IPushEvent listener from setUp; each test checks for entries such as "display
     * 42" or "click m9".
     */
    private final List<String> events = new ArrayList<>();
    private final PushHelper helper = new PushHelper();
    /**
     * One server per test instance: started in setUp and shut down in tearDown, so queued
     * responses never carry across tests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The 5-pixel width of this PNG is how the tests tell a downloaded image from the fallback
     * icon.
     */
    private byte[] image;

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        image = out.toByteArray();
        server.start();
        // A connected Wi-Fi network is in place before init and before any image is fetched.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Debug flag true here; initWithTheDebugFlagOffLeavesPushOn initialises again with false
        // to show delivery stays on.
        helper.initPush(app, "channel", true, new IPushEvent() {
            @Override
            public void sendDisplayEvent(String id) {
                events.add("display " + id);
            }

            @Override
            public void sendNotificationClickEvent(String id) {
                events.add("click " + id);
            }
        }, new DesktopPushTimer(app));
        helper.setIconsResId(R.drawable.ic_launcher, R.drawable.ic_small_launcher);
        // Lets work that init posted to the main looper run before any test sends a message.
        idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void registersAndSwitchStopsAndStartsDelivery() {
        String regId = helper.getPushRedId(app);
        assertFalse(regId.isEmpty());

        // With the switch off a message is still broadcast but produces no notification; turning
        // it back on restores delivery and keeps the same registration id.
        helper.pushSwitch(app, false);
        sendMessage(content(0, null));
        assertEquals(0, notifications().size());

        helper.pushSwitch(app, true);
        sendMessage(content(0, null));
        assertEquals(1, notifications().size());
        assertEquals(regId, helper.getPushRedId(app));
    }

    @Test
    public void passThroughMessageShowsCheckedImageAndTapOpensLandingUrl() throws Exception {
        // MockWebServer serves queued responses in order, whatever path is asked for, so this one
        // body answers the image request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        sendMessage(content(0, md5(image)));
        // The image is fetched off the main looper, so the notification appears only after
        // polling.
        waitFor(() -> notifications().size() == 1);

        Notification notification = notifications().get(0);
        assertEquals(R.drawable.ic_small_launcher, notification.getSmallIcon().getResId());
        // The custom RemoteViews is inflated into a throwaway parent so its title, text and image
        // can be read like normal views.
        android.view.View root = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Title", ((TextView) root.findViewById(R.id.hot_push_title)).getText().toString());
        assertEquals("Text", ((TextView) root.findViewById(R.id.hot_push_text)).getText().toString());
        ImageView img = root.findViewById(R.id.hot_push_img);
        assertEquals(5, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
        // The display event carries the content's localId, "42".
        assertTrue(events.contains("display 42"));

        // Robolectric keeps the intent a PendingIntent wraps, so the tap can be checked without
        // firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.veltetor.push.IntentHandlerActivity", tap.getComponent().getClassName());
        assertEquals(LAND_URL, tap.getDataString());
        assertTrue(helper.fromNewsPush(tap));

        // The tap intent carries the notification's code under "notify_code", which is what
        // cancellation needs.
        helper.cancelNotification(app, tap.getIntExtra("notify_code", -1));
        assertEquals(0, notifications().size());
    }

    @Test
    public void tappedNewsNotificationOpensTheHomeScreenWithTheNews() throws Exception {
        PushSdkManager.initPushSdk(app, true);
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        sendMessage(content(0, md5(image)));
        waitFor(() -> notifications().size() == 1);
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();

        // The handler activity forwards the tap and finishes at once; it also clears the
        // notification and starts MainActivity with action "news_push" and the landing URL as an
        // extra.
        Activity handler = Robolectric.buildActivity(IntentHandlerActivity.class, tap).setup().get();
        assertTrue(handler.isFinishing());
        assertEquals(0, notifications().size());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("news_push", home.getAction());
        assertEquals(LAND_URL, home.getStringExtra("intent_push_url"));
    }

    @Test
    public void twoPushesWithImagesInFlightEachShowTheirOwn() throws Exception {
        // Each response waits 300 ms before its headers, so both downloads are still pending
        // together; each notification must then keep its own title rather than both showing one.
        server.enqueue(new MockResponse().setHeadersDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS).setBody(new Buffer().write(image)));
        server.enqueue(new MockResponse().setHeadersDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS).setBody(new Buffer().write(image)));
        sendMessage(content(0, md5(image)));
        JSONObject second = content(0, md5(image));
        second.put("priTitle", "Second");
        // A different image path gives the second message a request of its own.
        second.put("img", server.url("/img/q.png").toString());
        sendMessage(second);
        waitFor(() -> notifications().size() == 2);
        List<String> titles = new ArrayList<>();
        for (Notification notification : notifications()) {
            android.view.View root = notification.contentView.apply(app, new FrameLayout(app));
            titles.add(((TextView) root.findViewById(R.id.hot_push_title)).getText().toString());
        }
        // Downloads can finish in either order, so titles are sorted before comparing.
        java.util.Collections.sort(titles);
        assertEquals("[Second, Title]", titles.toString());
    }

    @Test
    public void initWithTheDebugFlagOffLeavesPushOn() {
        // Initialising again with the debug flag off and a null listener still delivers a
        // notification.
        helper.initPush(app, "channel", false, null, new DesktopPushTimer(app));
        sendMessage(content(0, null));
        assertEquals(1, notifications().size());
    }

    @Test
    public void imageWithWrongMd5FallsBackToIcon() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        // Any 32-digit hex value other than the image's digest fails the check.
        sendMessage(content(0, "0123456789abcdef0123456789abcdef"));
        waitFor(() -> notifications().size() == 1);
        android.view.View root = notifications().get(0).contentView.apply(app, new FrameLayout(app));
        ImageView img = root.findViewById(R.id.hot_push_img);
        // A width of 48 rather than the downloaded 5 shows the icon was used in place of the
        // rejected image.
        assertEquals(48, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void openedSdkNotificationOpensItsLandingUrl() throws Exception {
        // SDK notifications use ACTION_NOTIFICATION with the payload under "extras", while
        // messages use "extra"; the click event reports msg_id "m9", not the content's localId.
        Intent send = new Intent(PushClient.ACTION_NOTIFICATION).setPackage(app.getPackageName())
                .putExtra("msg_id", "m9").putExtra("title", "T").putExtra("content", "C")
                .putExtra("extras", extra(content(0, null)));
        app.sendBroadcast(send);
        idle();
        Notification notification = notifications().get(0);
        // Firing the content intent goes through the click path, which records the click and then
        // starts the handler activity with PUSH_TYPE_NOTIFY.
        notification.contentIntent.send();
        idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.veltetor.push.IntentHandlerActivity", started.getComponent().getClassName());
        assertEquals(LAND_URL, started.getDataString());
        assertEquals(PushHelper.PUSH_TYPE_NOTIFY, started.getStringExtra(PushHelper.NEWS_PUSH_TYPE));
        assertTrue(events.contains("click m9"));
    }

    @Test
    public void desktopPushCachesImageThenShowsFlowScreen() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(image)));
        sendMessage(content(1, md5(image)));
        // getNextStartedActivity returns null until the image is cached and the flow screen
        // starts, so waitFor keeps polling until then.
        Intent flow = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PushFlowActivity.class.getName(), flow.getComponent().getClassName());

        PushFlowActivity activity = Robolectric.buildActivity(PushFlowActivity.class, flow).setup().get();
        assertEquals("Title", ((TextView) activity.findViewById(com.veltetor.push.R.id.push_flow_title)).getText().toString());
        // Clicking the root opens the landing URL tagged PUSH_TYPE_LAUNCHER_DIALOG and finishes
        // the flow screen.
        activity.findViewById(com.veltetor.push.R.id.push_flow_root).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LAND_URL, open.getDataString());
        assertEquals(PushHelper.PUSH_TYPE_LAUNCHER_DIALOG, open.getStringExtra(PushHelper.NEWS_PUSH_TYPE));
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds push content with localId "42", the landing URL, the given transType and fixed
     * titles; a null imgMd5 means no image at all, so no download is queued.
     */
    private JSONObject content(int transType, String imgMd5) {
        JSONObject content = new JSONObject();
        content.put("localId", "42");
        content.put("landUrl", LAND_URL);
        content.put("transType", transType);
        content.put("priTitle", "Title");
        content.put("secTitle", "Text");
        if (imgMd5 != null) {
            content.put("img", server.url("/img/p.png").toString());
            content.put("imgMd5", imgMd5);
        }
        return content;
    }

    /**
     * The content is encoded twice: its JSON text becomes the string value of pushContent inside a
     * second JSON object.
     */
    private static String extra(JSONObject content) {
        JSONObject extra = new JSONObject();
        extra.put("pushContent", content.toJSONString());
        return extra.toJSONString();
    }

    private void sendMessage(JSONObject content) {
        // Limiting the broadcast to the app's own package keeps it to the app's receivers.
        app.sendBroadcast(new Intent(PushClient.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra("extra", extra(content)));
        // Broadcasts are delivered on the main looper, so idling here means every notification
        // that needs no download already exists when sendMessage returns.
        idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String md5(byte[] bytes) throws Exception {
        // The "%032x" format zero-pads to 32 hex digits, since BigInteger drops leading zeros; a
        // digest starting with byte 0x0a would otherwise lose its first digit.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between tries, which gives
     * roughly five seconds. It returns the first result that is neither null nor false, so the
     * same helper serves boolean checks and checks that return an object, and it fails with
     * AssertionError on timeout.
     */
    private static <T> T waitFor(Callable<T> check) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            T result = check.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
