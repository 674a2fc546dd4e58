/*
 * Exercises the feedback SDK end to end under Robolectric against a local FeedbackService, whose
 * start() returns the host that ListRequester reads from a system property. setUp gives each test
 * a fresh service and resets the SDK settings. tearDown stops the server and clears the property,
 * so no test sees another test's host. Network work finishes off the main thread, so tests poll
 * with waitFor, which drains the main looper and sleeps in turns until a condition holds. Screens
 * are opened with the origin and memo extras the app passes, and the assertions read back what the
 * service recorded, the toasts shown and the state of the views.
 */
package com.welvalor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.galdetix.epermission.base.PermissionActivity;
import com.talbevia.mine.MineActivity;
import com.talbevia.permission.PermissionHelper;
import com.welvalor.sdk.FeedbackSdk;
import com.welvalor.sdk.R;
import com.welvalor.sdk.cache.CacheUtils;
import com.welvalor.sdk.model.ImageItem;
import com.welvalor.sdk.net.ListRequester;
import com.welvalor.sdk.request.ImageRequest;
import com.welvalor.sdk.volley.request.NetCallback;
import com.welvalor.sdk.volley.request.RequestManager;
import com.welvalor.sdk.volley.request.RequestParams;
import com.welvalor.service.FeedbackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {
    /**
     * One test replaces this with a service built from the app's own id and key, and tearDown
     * stops whichever instance is current at that point.
     */
    private FeedbackService service;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The key and secret must match the ones given to FeedbackSdk.setAppKey below, because a
        // later test expects a mismatched secret to be rejected with an invalid app key message.
        service = new FeedbackService("key", "secret");
        System.setProperty(ListRequester.HOST_PROPERTY, service.start());
        FeedbackSdk.setAppKey("key", "secret");
        // Clears the user info and entry click listener that other tests set, so every test starts
        // with the contact row hidden and no listener installed.
        FeedbackSdk.setUserInfo(null, null);
        FeedbackSdk.setEntryClickListener(null);
    }

    @After
    public void tearDown() {
        service.stop();
        System.clearProperty(ListRequester.HOST_PROPERTY);
    }

    /**
     * Polls up to 250 times. Each round idles the main looper for 20 ms of fake time and then
     * sleeps 20 ms of real time so worker threads can progress, which gives about 5 s before the
     * test fails.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            // Idling before each check runs the main-thread callbacks posted by worker threads,
            // and that is where results reach the activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Runs FeedbackMainActivity through its full lifecycle with origin mine and memo imei:1, the
     * values later checked in the submitted feedback record.
     */
    private FeedbackMainActivity openMain() throws Exception {
        Intent intent = new Intent(app, FeedbackMainActivity.class).putExtra("extra_from", "mine").putExtra("extra_memo", "imei:1");
        return Robolectric.buildActivity(FeedbackMainActivity.class, intent).setup().get();
    }

    /**
     * Clicks and then drains the looper, so handlers posted by the click, such as toasts, have run
     * before the caller asserts.
     */
    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40 by 30 PNG into the cache directory and returns its absolute path, which gives
     * the picker and the upload real files to read.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void startFeedbackNeedsKeyAndOpensTheScreenWithExtras() {
        // A null secret makes startFeedback throw a RuntimeException. If it returned normally,
        // fail() would throw an AssertionError, and the catch does not take that.
        FeedbackSdk.setAppKey("key", null);
        try {
            FeedbackSdk.startFeedback(app, "mine", "imei:1");
            fail("started without a secret");
        } catch (RuntimeException expected) {
        }
        FeedbackSdk.setAppKey("key", "secret");
        // A null origin leaves the extra_from extra out of the intent entirely, while the memo is
        // still passed through.
        FeedbackSdk.startFeedback(app, null, "imei:1");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("imei:1", started.getStringExtra("extra_memo"));
        assertFalse(started.hasExtra("extra_from"));
    }

    @Test
    public void submitChecksTheTextSendsItAndShowsTheList() throws Exception {
        final FeedbackMainActivity activity = openMain();
        // Empty content is refused with a toast before any request is made.
        click(activity, R.id.commit_button);
        assertEquals(app.getString(R.string.feedback_commit_empty_content_tips_text), ShadowToast.getTextOfLatestToast());

        activity.contentEdit.setText("slow");
        // The counter shows the text length over a 200-character limit, so the 4 characters of
        // slow give 4/200.
        assertEquals("4/200", activity.contentTipsText.getText().toString());
        click(activity, R.id.commit_button);
        // Four characters is below the minimum of 5 named in the toast, so nothing reaches the
        // service, as the next line checks.
        assertEquals(app.getString(R.string.feedback_commit_less_content_tips_text, 5), ShadowToast.getTextOfLatestToast());
        assertTrue(service.feedback().isEmpty());

        activity.contentEdit.setText("the wifi list is slow");
        activity.contactEdit.setText("13800000000");
        click(activity, R.id.commit_button);
        // A successful commit reloads the history, so one entry in dataList means the whole round
        // trip has finished.
        waitFor(() -> activity.dataList.size() == 1);
        assertEquals(app.getString(R.string.feedback_commit_content_success_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.feedback().size());
        assertEquals("the wifi list is slow", service.feedback().get(0).getString("content"));
        assertEquals("13800000000", service.feedback().get(0).getString("contact"));
        assertEquals("imei:1", service.feedback().get(0).getString("memo"));
        assertEquals("mine", service.feedback().get(0).getString("from"));
        // On success the content field is cleared and the history is cached under
        // feedback_cache_key.
        assertEquals("", activity.contentEdit.getText().toString());
        assertNotNull(CacheUtils.readString(activity, "feedback_cache_key"));

        // Changing only the secret makes the service reject the next commit, and its error text
        // reaches the toast unchanged.
        FeedbackSdk.setAppKey("key", "wrong");
        activity.contentEdit.setText("the wifi list is slow");
        click(activity, R.id.commit_button);
        waitFor(() -> "invalid app key".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myScreenRowOpensTheFeedbackScreenAsTheAppConfiguresIt() throws Exception {
        // Stops the default service and starts one keyed with the app's configured id and key, so
        // requests from the app's own screen are accepted.
        service.stop();
        service = new FeedbackService(app.getString(com.talbevia.R.string.feedback_app_id),
                app.getString(com.talbevia.R.string.feedback_app_key));
        System.setProperty(ListRequester.HOST_PROPERTY, service.start());
        MineActivity my = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The feedback row in MineActivity starts the feedback screen, and the memo it sends
        // begins with imei:.
        my.findViewById(com.talbevia.R.id.vg_feedback).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getStringExtra("extra_memo").startsWith("imei:"));

        // Builds the feedback screen from the very intent the row started, so its extras are the
        // ones the app supplied.
        final FeedbackMainActivity activity = Robolectric.buildActivity(FeedbackMainActivity.class, started).setup().get();
        String wechat = app.getString(com.talbevia.R.string.official_wechat_number);
        assertTrue(((TextView) activity.findViewById(R.id.feedback_contact_qq_number_text_view)).getText().toString().contains(wechat));
        click(activity, R.id.feedback_qq_contact_layout);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wechat, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy confirmation is a toast with a custom view, so its text is read from that
        // view's textView instead of from ShadowToast's latest text.
        ArrayList<String> customToastTexts = new ArrayList<String>();
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            if (toast.getView() != null) customToastTexts.add(((TextView) toast.getView().findViewById(com.talbevia.R.id.textView)).getText().toString());
        }
        assertTrue(customToastTexts.contains(app.getString(com.talbevia.R.string.feedback_toast_wechat_copy)));

        activity.contentEdit.setText("the wifi list is slow");
        click(activity, R.id.commit_button);
        waitFor(() -> service.feedback().size() == 1);
        // The memo stored by the service equals the memo in the started intent, which ties the
        // app's extra to the submitted record.
        assertEquals(started.getStringExtra("extra_memo"), service.feedback().get(0).getString("memo"));
    }

    @Test
    public void picturesAskPermissionUploadAndGoWithTheFeedback() throws Exception {
        PermissionHelper.requestPermission();
        final FeedbackMainActivity activity = openMain();
        // While storage permission is not granted, tapping the first image slot starts
        // PermissionActivity for a result instead of the picker.
        click(activity, R.id.feedback_show_image_item_1);
        assertEquals(PermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Once read and write storage are granted, the same tap opens ImageSelectActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.feedback_show_image_item_1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker may select up to 4 images, the same total later shown as n/4.
        assertEquals(4, picker.getIntExtra("max_select_count", 0));

        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(new ImageItem(1, picture("a.png")));
        chosen.add(new ImageItem(2, picture("b.png")));
        // Delivers two chosen images as the picker's result under the select_result key, in the
        // shape ImageSelectActivity returns them.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", chosen));
        activity.contentEdit.setText("see the pictures");
        // Commits while the uploads are still pending, and the screen answers with the
        // uploading-images tip.
        activity.findViewById(R.id.commit_button).performClick();
        assertEquals(app.getString(R.string.feedback_uploading_images_tips_text), ShadowToast.getTextOfLatestToast());

        waitFor(() -> activity.imageItems.get(0).isUploadSuccess() && activity.imageItems.get(1).isUploadSuccess());
        View slot = activity.findViewById(R.id.feedback_show_image_item_2);
        // The second slot's close button becomes visible only once its image is shown, so the test
        // waits for it before removing that image.
        waitFor(() -> slot.findViewById(R.id.feedback_show_image_close).getVisibility() == View.VISIBLE);
        slot.findViewById(R.id.feedback_show_image_close).performClick();
        // Removing one of the two images leaves one of the 4 slots filled, so the counter reads
        // 1/4 and only one image goes with the commit.
        assertEquals("1/4", ((TextView) activity.findViewById(R.id.feedback_pictures_upload_count_text_view)).getText().toString());

        click(activity, R.id.commit_button);
        waitFor(() -> service.feedback().size() == 1);
        assertEquals(1, service.feedback().get(0).getJSONArray("images").length());
    }

    @Test
    public void historyPagesAndTheMineScreenWithReplies() throws Exception {
        // Submits seven items, each from a fresh screen, and waits for the service count to reach
        // i before the next, so the records keep their order.
        for (int i = 1; i <= 7; i++) {
            final FeedbackMainActivity main = openMain();
            main.contentEdit.setText("feedback number " + i);
            click(main, R.id.commit_button);
            final int count = i;
            waitFor(() -> service.feedback().size() == count);
        }
        // Adds a reply to the seventh record and sets the feedback_reply preference, which makes
        // the main screen show its menu indicator.
        service.reply(7, "support", "fixed in the next version");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("feedback_reply", true).apply();

        final FeedbackMainActivity main = openMain();
        waitFor(() -> main.dataList.size() == 7);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menu_indicator).getVisibility());
        click(main, R.id.feedback_top_title_mine);
        // Tapping the mine title hides the indicator and starts FeedbackMineActivity.
        assertEquals(View.GONE, main.findViewById(R.id.menu_indicator).getVisibility());
        assertEquals(FeedbackMineActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final FeedbackMineActivity mine = Robolectric.buildActivity(FeedbackMineActivity.class).setup().get();
        // The mine list loads a first page of 5 records, and its adapter reports one row more than
        // the records it holds.
        waitFor(() -> mine.listView.getAdapter().getCount() == 5 + 1);
        // Row 0 carries the reply given to record 7, so the newest record comes first.
        View first = mine.listView.getAdapter().getView(0, null, mine.listView);
        assertEquals("fixed in the next version",
                ((TextView) first.findViewById(R.id.feedback_item_reply_content_text_view)).getText().toString());
        // The footer loads the next page, taking the count to all 7 records plus one. A further
        // click finds nothing more and shows the no-more-data toast.
        mine.findViewById(R.id.feedback_drop_down_list_footer_button).performClick();
        waitFor(() -> mine.listView.getAdapter().getCount() == 7 + 1);
        click(mine, R.id.feedback_drop_down_list_footer_button);
        assertEquals(app.getString(R.string.feedback_no_more_data_text), ShadowToast.getTextOfLatestToast());

        // With no active network, the main screen shows the network-disabled toast as soon as it
        // opens.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openMain();
        assertEquals(app.getString(R.string.feedback_network_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactRowCopiesTheNumberOrRunsTheHostsListener() throws Exception {
        FeedbackMainActivity activity = openMain();
        // With the user info cleared in setUp, the contact row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.feedback_contact_us_layout).getVisibility());

        // Setting user info shows the contact row. Tapping it copies the first value to the
        // clipboard and shows a clipboard toast.
        FeedbackSdk.setUserInfo("wx12345", "group-key");
        activity = openMain();
        assertTrue(((TextView) activity.findViewById(R.id.feedback_contact_qq_number_text_view)).getText().toString().contains("wx12345"));
        click(activity, R.id.feedback_qq_contact_layout);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.feedback_clipboard_text), ShadowToast.getTextOfLatestToast());

        final boolean[] clicked = {false};
        // Once an entry click listener is set, tapping the row calls that listener.
        FeedbackSdk.setEntryClickListener(view -> clicked[0] = true);
        click(openMain(), R.id.feedback_qq_contact_layout);
        assertTrue(clicked[0]);
    }

    @Test
    public void pickerLimitsTheChoiceReturnsItAndPreviews() throws Exception {
        FeedbackMainActivity main = openMain();
        // Starts the picker for request code 4098 with a limit of 2 in multi mode. The test then
        // builds the picker itself from the intent that was started.
        ImageSelectBuilder.create().setMaxCount(2).setMultiMode().start(main, 4098);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (int i = 1; i <= 3; i++) {
            items.add(new ImageItem(i, picture("p" + i + ".png")));
        }
        // Gives three images straight to the adapter and taps each row. The third tap exceeds the
        // limit of 2 and gets the select-tips toast.
        picker.adapter.setData(items);
        android.widget.GridView grid = picker.findViewById(R.id.feedback_select_image_grid_view);
        for (int i = 0; i < 3; i++) {
            picker.adapter.getView(i, null, grid).performClick();
        }
        assertEquals(app.getString(R.string.feedback_select_tips_text, 2), ShadowToast.getTextOfLatestToast());
        // The commit label shows the selected count against the limit, here 2 and 2.
        assertEquals(app.getString(R.string.feedback_select_image_commit_text, 2, 2),
                ((TextView) picker.findViewById(R.id.feedback_select_image_commit)).getText().toString());

        click(picker, R.id.feedback_preview_text);
        Intent preview = shadowOf(picker).getNextStartedActivity();
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, preview).setup().get();
        // The preview opens on the first of the 2 selected images, so its indicator reads 1/2.
        assertEquals("1/2", ((TextView) show.findViewById(R.id.feedback_image_view_indicator)).getText().toString());

        click(picker, R.id.feedback_select_image_commit);
        ArrayList<ImageItem> result = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("select_result");
        assertEquals(2, result.size());
        // The result keeps the selection order, so the first image tapped comes back first.
        assertEquals(items.get(0), result.get(0));
    }

    @Test
    public void aCommitWhoseReloadIsSkippedEmptiesTheShownHistory() throws Exception {
        // Commits once so the history holds one record, then opens a second screen that loads it.
        FeedbackMainActivity first = openMain();
        first.contentEdit.setText("the wifi list is slow");
        click(first, R.id.commit_button);
        waitFor(() -> service.feedback().size() == 1);
        final FeedbackMainActivity main = openMain();
        waitFor(() -> main.dataList.size() == 1);
        final boolean[] told = {false};
        // The observer only notes whether the adapter told its views that the data changed.
        main.contentListView.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { told[0] = true; }
        });

        // With the network reported down, the commit still reaches the service. The history shown
        // afterwards is emptied, and the adapter is notified of the change.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.contentEdit.setText("the wifi list is still slow");
        click(main, R.id.commit_button);
        waitFor(() -> service.feedback().size() == 2 && main.dataList.isEmpty());
        assertTrue(told[0]);
    }

    @Test
    public void requestsSendEncodedUrlParamsAndTheBodyOfOtherMethods() throws Exception {
        // The two queued responses answer the first and second requests in order.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("got"));
        server.enqueue(new MockResponse().setBody("put"));
        server.start();
        RequestManager.init(app);
        final ArrayList<String> answers = new ArrayList<String>();
        NetCallback callback = new NetCallback() {
            @Override public void onStart() { }
            @Override public void onError(String error, String url, long id) { answers.add("error " + error); }
            @Override public void onSuccess(String response, Map headers, String url, long id) { answers.add(response); }
        };
        RequestParams params = new RequestParams();
        params.put("q", "wifi & café=1");
        // Method 0 carries the params in the URL, and the server decodes q back to the original
        // text, including the spaces, ampersand, equals sign and non-ASCII letter.
        RequestManager.getInstance().addRequest(0, server.url("/find").toString(), params, null, callback, false, 5000, 0, 1);
        RecordedRequest get = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("wifi & café=1", get.getRequestUrl().queryParameter("q"));
        waitFor(() -> answers.size() == 1);

        // Method 2 goes out as PUT with the params form-encoded in the body: a space becomes +, &
        // becomes %26, = becomes %3D and é becomes its UTF-8 bytes %C3%A9.
        RequestManager.getInstance().addRequest(2, server.url("/item").toString(), params, null, callback, false, 5000, 0, 2);
        RecordedRequest put = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", put.getMethod());
        assertEquals("q=wifi+%26+caf%C3%A9%3D1", put.getBody().readUtf8());
        waitFor(() -> answers.size() == 2);
        assertEquals("[got, put]", answers.toString());
        server.shutdown();
    }

    @Test
    public void anImageRequestOutlivesItsView() throws Exception {
        // The request must not keep its ImageView alive. Once nothing else refers to the view,
        // repeated gc calls, tried up to 50 times, must leave getView returning null.
        ImageRequest request = new ImageRequest(new android.widget.ImageView(app), "file:///a.png", null, null);
        for (int i = 0; i < 50 && request.getView() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(request.getView());
        ImageRequest other = new ImageRequest(new android.widget.ImageView(app), "file:///a.png", null, null);
        // Two requests for the same URL stay distinct in a HashSet, so their equality does not
        // rest on the URL alone.
        assertEquals(2, new java.util.HashSet<ImageRequest>(java.util.Arrays.asList(request, other)).size());
    }
}
