/*
 * Walks through the account flows of the My screen and the profile screen: login, profile edits
 * and logout, plus a login restored from the user center's stored account. UcStandInActivity plays
 * the user center's screens. standIn replays the intent that was just started, fills every
 * EditText in order and clicks every Button. This test instance is registered on EventBus, so each
 * posted UserLoginState is collected in events. A MockWebServer serves avatar images and receives
 * ApiClient requests. Activities opened through start are kept so tearDown can destroy them, and
 * tearDown also unregisters the test, stops the server and clears the host property.
 */
package com.talbevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.network.client.NetworkClient;
import com.talbevia.R;
import com.talbevia.WebViewActivity;
import com.talbevia.session.ApiClient;
import com.talbevia.session.UserSession;
import com.talbevia.usercenter.UserCenterManager;
import com.talbevia.usercenter.UserLoginCallBack;
import com.talbevia.usercenter.UserLoginState;
import com.teltetec.shell.StarNewsShell;
import com.usercenter2345.UcStandInActivity;
import com.usercenter2345.library1.model.User;
import com.veltetor.base.statistics.StatisticsConfig;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.PreferenceUtils;
import com.welvalor.sdk.activity.FeedbackMainActivity;
import com.zalbevan.shell.LoginHelper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The account as a user meets it: My screen, the user center's login, profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * tearDown pauses, stops and destroys each of these controllers, so screens that subscribe to
     * login events do not keep receiving them in later tests.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    /**
     * Records every UserLoginState posted while this instance is registered, in posting order.
     * Tests clear it when they only want to count later events.
     */
    public final List<UserLoginState> events = new ArrayList<>();

    @Subscribe
    public void onLoginState(UserLoginState state) {
        events.add(state);
    }

    @Before
    public void setUp() throws Exception {
        // The user center must be initialized before any test opens its login screen or calls
        // ensureLogin.
        UserCenterManager.getInstance().init(app);
        EventBus.getDefault().register(this);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
        // Clears the host property so later requests are not sent to the server that was just shut
        // down.
        System.clearProperty(NetworkClient.HOST_PROPERTY);
    }

    private <T extends Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The user center's screen that was just opened: the user types the values and confirms. */
    private Activity standIn(String... typed) {
        // Expects the most recent started intent to target UcStandInActivity and builds that
        // screen from it, so it must run right after the click that opened it.
        Intent intent = nextStarted();
        assertEquals(UcStandInActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(UcStandInActivity.class, intent).setup().get();
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        int field = 0;
        for (View view : views) {
            // Values fill the EditTexts in layout order. Passing fewer values than there are
            // fields throws ArrayIndexOutOfBoundsException. For example, logIn passes a name and
            // "secret" for the two login fields.
            if (view instanceof EditText) ((EditText) view).setText(typed[field++]);
        }
        for (View view : views) {
            // Clicking every Button confirms the screen without needing the confirm button's id.
            if (view instanceof Button) view.performClick();
        }
        idle();
        return screen;
    }

    /**
     * Gathers the view tree depth-first, each parent before its children, which gives the field
     * order standIn relies on.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private void logIn(String name) {
        UserCenterManager.getInstance().showLoginActivity(false, null);
        standIn(name, "secret");
    }

    private String redPicture() {
        // A 40 by 40 image filled with red and encoded as PNG. showsRed later samples pixel (8,
        // 8), which lies inside it.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Served to every request: the profile and My screens both load it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(png.toByteArray()));
            }
        });
        // The dispatcher answers every path with the same image, so this URL's path only serves as
        // the value stored as the avatar.
        return server.url("/me.png").toString();
    }

    private static boolean showsRed(ImageView view) throws InterruptedException {
        // The image is loaded asynchronously, so this polls up to 500 rounds, about 5 seconds. It
        // succeeds only once the view holds a bitmap whose sampled pixel is red.
        for (int i = 0; i < 500; i++) {
            idle();
            if (view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(8, 8) == Color.RED) return true;
            Thread.sleep(10);
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownResource(Activity activity) {
        // Returns the resource id the user picture's drawable was created from. Tests use it to
        // detect the default menu_personal image.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_user_pic)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedOutMyScreenLogsInThroughTheUserCenterAndStoresTheUser() throws Exception {
        // Statistics are set up first so that, after login, their common message can be checked
        // for the user's identities.
        TJStatistics.initStatistics(app, new StatisticsConfig());
        MineActivity mine = start(MineActivity.class);
        assertEquals("立即登录", text(mine, R.id.tv_user_info));
        assertEquals(R.drawable.menu_personal, shownResource(mine));

        mine.findViewById(R.id.vg_user_info).performClick();
        Activity login = standIn("13812345678", "secret");
        assertTrue(login.isFinishing());

        UserSession session = UserSession.getInstance();
        // The expected id is the phone string's hashCode masked with 0x7fffffffL, giving a
        // non-negative value, written in decimal. The same value serves as both uid and passid.
        String id = String.valueOf("13812345678".hashCode() & 0x7fffffffL);
        assertEquals(id, session.getUid());
        assertEquals(id, session.getPassid());
        assertEquals("13812345678", session.getUser());
        assertEquals("13812345678", session.getPhone());
        assertEquals("0", session.getGender());
        // The session cookie begins with the id followed by a dot.
        assertTrue(session.getUserCookie().startsWith(id + "."));
        assertEquals(id, StarNewsShell.sPassid);
        assertEquals(id, LoginHelper.getLoginBridge().getAccount());
        // Statistics carry the user as identities, not as event names.
        assertEquals(id, TJStatistics.getCommonMessage().getString("passId"));
        assertEquals("13812345678", TJStatistics.getCommonMessage().getString("phone"));
        // A single login posts exactly one event, and that event is in the logged-in state.
        assertEquals(1, events.size());
        assertTrue(events.get(0).isLoggedIn());
        assertEquals("13812345678", text(mine, R.id.tv_user_info));

        // The passport cookie rides on the app's requests to the passport host.
        server.enqueue(new MockResponse().setBody("ok"));
        // Points the network host at the mock server so that a request to ApiClient.BASE_URL is
        // served there.
        System.setProperty(NetworkClient.HOST_PROPERTY, server.url("/").toString());
        ApiClient.post(ApiClient.BASE_URL + "/check", new HttpParams(), new AbsCallback<String>() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                return response.body().string();
            }

            @Override
            public void onSuccess(Response<String> response) {
            }
        });
        // takeRequest blocks until the request arrives. The Cookie header must be "I=" followed by
        // the stored session cookie.
        assertEquals("I=" + session.getUserCookie(), server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void loggedInMyScreenShowsTheUserNameUntilANicknameAndTheAvatar() throws Exception {
        // The third argument is the user name shown when no nickname is set. The second is the
        // passid, as the login bridge reports it.
        UserSession.getInstance().saveLogin("u1", "p1", "alice", "13800000000", "1");
        UserSession.saveUserCookie("c1");
        // Stored before the screen starts so that its first load fetches the red image.
        PreferenceUtils.putString(app, UserSession.KEY_AVATOR, redPicture());
        MineActivity mine = start(MineActivity.class);
        assertEquals("alice", text(mine, R.id.tv_user_info));
        assertTrue(showsRed((ImageView) mine.findViewById(R.id.iv_user_pic)));

        // The nickname changes while the screen is shown. It only appears after the pause and
        // resume below, which proves the screen rereads the session on resume.
        UserSession.getInstance().setNickname("Ally");
        mine.findViewById(R.id.vg_user_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // started.get(0) is the My screen's controller, since it was the first activity built
        // through start.
        started.get(0).pause().resume();
        assertEquals("Ally", text(mine, R.id.tv_user_info));
    }

    @Test
    public void myScreenRowsOpenAboutFeedbackAndTheAgreements() {
        MineActivity mine = start(MineActivity.class);
        mine.findViewById(R.id.vg_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.findViewById(R.id.vg_feedback).performClick();
        assertEquals(FeedbackMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.findViewById(R.id.vg_service_protocol).performClick();
        assertEquals(app.getString(R.string.app_name) + "服务协议", nextStarted().getStringExtra("extra_left_title"));
        mine.findViewById(R.id.vg_privacy_protocol).performClick();
        Intent privacy = nextStarted();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name) + "隐私政策", privacy.getStringExtra("extra_left_title"));
    }

    @Test
    public void myScreenFollowsLoginAndLogoutEventsPostedOffTheMainThread() throws Exception {
        MineActivity mine = start(MineActivity.class);
        // Both the session change and the event post happen on a background thread. join makes
        // sure the post is done before the assertions below.
        Thread login = new Thread(() -> {
            UserSession.getInstance().saveLogin("u2", "p2", "bob", "", "0");
            UserSession.saveUserCookie("c2");
            EventBus.getDefault().post(new UserLoginState(UserLoginState.STATE_LOGGED_IN));
        });
        login.start();
        login.join();
        assertEquals("立即登录", text(mine, R.id.tv_user_info)); // views change on the main thread only
        idle();
        assertEquals("bob", text(mine, R.id.tv_user_info));

        Thread logout = new Thread(() -> {
            UserSession.getInstance().signOut();
            EventBus.getDefault().post(new UserLoginState(UserLoginState.STATE_GUEST));
        });
        logout.start();
        logout.join();
        idle();
        assertEquals("立即登录", text(mine, R.id.tv_user_info));
    }

    @Test
    public void profileShowsTheUserAndTheUserCenterChangesComeBackToItAndToMy() throws Exception {
        logIn("carol");
        MineActivity mine = start(MineActivity.class);
        UserInfoActivity profile = start(UserInfoActivity.class);
        assertEquals("carol", text(profile, R.id.tv_nickname));
        // The login typed "carol" rather than a phone number, so the session has no phone and the
        // profile shows its unbound text.
        assertEquals("未绑定", text(profile, R.id.tv_phone));
        assertEquals(R.drawable.menu_personal, shownResource(profile));

        profile.findViewById(R.id.vg_nickname_bar).performClick();
        standIn("Caz");
        assertEquals("Caz", text(profile, R.id.tv_nickname));
        // The nickname change reaches both the profile and the already-open My screen without
        // restarting either.
        assertEquals("Caz", text(mine, R.id.tv_user_info));

        profile.findViewById(R.id.vg_phone_bar).performClick();
        standIn("13912345678");
        // The profile masks the middle of the number, keeping the first three and the last four
        // digits: 13912345678 becomes 139****5678. The session keeps the full number.
        assertEquals("139****5678", text(profile, R.id.tv_phone));
        assertEquals("13912345678", UserSession.getInstance().getPhone());

        String picture = redPicture();
        profile.findViewById(R.id.vg_user_pic_bar).performClick();
        // The picture's URL is typed into the user center screen, stored unchanged as the avatar,
        // and loaded into the profile.
        standIn(picture);
        assertEquals(picture, UserSession.getInstance().getAvator());
        assertTrue(showsRed((ImageView) profile.findViewById(R.id.iv_user_pic)));
    }

    @Test
    public void logoutAsksThenSignsOutEverywhereAndPostsTheGuestState() throws Exception {
        TJStatistics.initStatistics(app, new StatisticsConfig());
        logIn("dave");
        // The login must have set a non-empty passId in the statistics. events is then cleared so
        // only the logout's event is counted.
        assertFalse(TJStatistics.getCommonMessage().getString("passId").isEmpty());
        events.clear();
        MineActivity mine = start(MineActivity.class);
        UserInfoActivity profile = start(UserInfoActivity.class);
        profile.findViewById(R.id.tv_user_info_logout).performClick();
        // Logout only happens after the confirm button in the dialog it opens is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();

        assertFalse(UserSession.getInstance().isLoginComplete());
        assertFalse(StarNewsShell.isLogin());
        assertFalse(LoginHelper.getLoginBridge().isLoggedIn());
        // The statistics passId goes back to an empty string, and exactly one guest-state event is
        // posted.
        assertEquals("", TJStatistics.getCommonMessage().getString("passId"));
        assertEquals(1, events.size());
        assertFalse(events.get(0).isLoggedIn());
        // The profile screen closes itself after logout, while the My screen stays open and
        // returns to its logged-out text.
        assertTrue(profile.isFinishing());
        assertEquals("立即登录", text(mine, R.id.tv_user_info));
        // The user center forgot the account too: a silent login finds nobody.
        UserCenterManager.getInstance().ensureLogin(false, null);
        idle();
        assertFalse(UserSession.getInstance().isLoginComplete());
    }

    @Test
    public void silentLoginRestoresTheSessionFromTheUserCentersAccount() {
        logIn("erin");
        String cookie = UserSession.getInstance().getUserCookie();
        // Drops only the app's local session. The user center still holds erin's account, and
        // ensureLogin(false, callback) is expected to restore it from there.
        UserSession.getInstance().clearSession();
        events.clear();

        List<User> told = new ArrayList<>();
        UserCenterManager.getInstance().ensureLogin(false, new UserLoginCallBack() {
            @Override
            protected void onLoginComplete(String cookie, User user, int loginType) {
                told.add(user);
            }
        });
        idle();
        assertTrue(UserSession.getInstance().isLoginComplete());
        assertEquals("erin", UserSession.getInstance().getUser());
        assertEquals("erin", told.get(0).getUsername());
        // The restored session carries the same cookie as before it was cleared, and a logged-in
        // event is posted again.
        assertEquals(cookie, UserSession.getInstance().getUserCookie());
        assertTrue(events.get(0).isLoggedIn());
    }
}
