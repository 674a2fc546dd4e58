/*
 * Drives the app's news jobs under Robolectric and checks what reaches StarNewsShell, whose static
 * fields record every business call, callback, share type and login value the app hands over.
 * Before each test, setUp writes a one-item JSON feed to a temp file and publishes its path under
 * ContainerFragment.FEED_PROPERTY. It then clears the recorded business calls, logs the shell out
 * and runs SdkNewsHelper.init, so each test starts from the same recorded state. The tests cover
 * three paths: init settings into the shell, route requests through NewsRouter into
 * NewsPageActivity intents, and login and logout from the feed through UserSession into the shell
 * and LoginHelper's bridge.
 */
package com.talbevia.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.common.interactive.share.NewsShareMedia;
import com.talbevia.R;
import com.talbevia.mine.UserInfoActivity;
import com.talbevia.router.NewsRouter;
import com.talbevia.router.RouteRequest;
import com.talbevia.session.UserSession;
import com.teltetec.pluginsdk.plugin.delegate.ContainerFragment;
import com.teltetec.pluginsdk.plugin.delegate.NewsPageActivity;
import com.teltetec.shell.StarNewsShell;
import com.usercenter2345.UcStandInActivity;
import com.zalbevan.shell.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** The news jobs the app drives through SdkNewsHelper: set-up, routes, login state. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * The Robolectric application; every activity started from it is queued on its shadow, which
     * is where nextStarted reads from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A real file is needed because only its path is passed on, through a system property.
        File feed = File.createTempFile("feed", ".json");
        Files.write(feed.toPath(), "[{\"title\":\"Rain today\",\"source\":\"City\",\"channel\":\"Local\"}]".getBytes("UTF-8"));
        System.setProperty(ContainerFragment.FEED_PROPERTY, feed.getPath());
        // The shell's fields are static and outlive a single test, so the recorded map is emptied
        // before init fills it again; otherwise an earlier test's calls would satisfy these
        // assertions.
        StarNewsShell.sBusiness.clear();
        // Logging out before init makes the feed's login request start visible, which the login
        // test asserts first.
        StarNewsShell.logout();
        SdkNewsHelper.init(app, null);
    }

    /**
     * Pops the oldest activity started from the application, or null when none is left; the route
     * test relies on the null after its two bad routes.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void initEndsInTheCallbackThatHandsTheAppsSettingsToThePlugin() {
        // Each business call is stored as a map under its route URI, so an assertion reads one key
        // of one call.
        assertEquals("2", StarNewsShell.sBusiness.get("starnews://starnews/common/config").get("noPicStyle"));
        assertEquals("#215EB2", StarNewsShell.sBusiness.get("starnews://starnews/night/colorConfig").get("A011"));
        assertTrue(StarNewsShell.sSupportActionGuide);
        assertTrue(StarNewsShell.sCommonCallbacks.containsKey("starnews://starnews/channel/pageSelected"));
        assertEquals(Collections.singletonList(NewsShareMedia.COPY_LINK), StarNewsShell.sShareTypes);
        assertEquals(40, StarNewsShell.sPageSettings.values.get("channelTabHeight"));
        // the redirect listener reaches the plugin's settings through DelegatingBrowseSettings
        assertFalse(StarNewsShell.getCustomBrowseSettings().getRedirectUrlListener().redirectUrl(null, null, "http://127.0.0.1/x"));

        // A later setting goes through the same business channel and carries the app's media id,
        // "wifi_news".
        SdkNewsHelper.setNewsItemClickable(false);
        assertEquals("false", StarNewsShell.sBusiness.get("starnews://starnews/news/itemClickable").get("enable"));
        assertEquals("wifi_news", StarNewsShell.sBusiness.get("starnews://starnews/news/itemClickable").get("mediaId"));
    }

    @Test
    public void inAppRouteOpensTheNewsDetail() {
        // sdkData is a JSON string nested inside the outer JSON, so its quotes are escaped twice
        // here and arrive in EXTRA_DATA with one level removed.
        String data = "{\"sdkMediaId\":\"m1\",\"sdkData\":\"{\\\"url\\\":\\\"http://127.0.0.1/n\\\"}\",\"sdkPageType\":1}";
        // The data is URI-encoded because its braces and quotes would otherwise break the query
        // parameter.
        NewsRouter.getInstance().handleRoute(new RouteRequest.Builder()
                .withPath("talbevia://app/news/detail?data=" + Uri.encode(data)).build());
        Intent page = nextStarted();
        assertEquals(NewsPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("m1", page.getStringExtra(NewsPageActivity.EXTRA_MEDIA_ID));
        assertEquals("{\"url\":\"http://127.0.0.1/n\"}", page.getStringExtra(NewsPageActivity.EXTRA_DATA));
        assertEquals(1, page.getIntExtra(NewsPageActivity.EXTRA_DATA_TYPE, 0));

        // missing keys fall back to the app's media id and page type 2; other paths and bad data open nothing
        NewsRouter.getInstance().handleRoute(new RouteRequest.Builder().withPath("talbevia://app/news/detail?data=%7B%7D").build());
        // "%7B%7D" decodes to an empty object, so the media id and page type both come from the
        // fallbacks.
        page = nextStarted();
        assertEquals("wifi_news", page.getStringExtra(NewsPageActivity.EXTRA_MEDIA_ID));
        assertEquals(2, page.getIntExtra(NewsPageActivity.EXTRA_DATA_TYPE, 0));
        // A path other than news/detail and data that is not JSON both start nothing, so the
        // single null check below covers the two calls together.
        NewsRouter.getInstance().handleRoute(new RouteRequest.Builder().withPath("talbevia://app/video?data=%7B%7D").build());
        NewsRouter.getInstance().handleRoute(new RouteRequest.Builder().withPath("talbevia://app/news/detail?data=oops").build());
        assertNull(nextStarted());
    }

    @Test
    public void feedLoginOpensTheAppsLoginAndLoginAndLogoutReachNewsAndAds() {
        // The fragment needs a host activity and a container with a real id in its view tree
        // before it can be added.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        host.setContentView(container);
        ContainerFragment feed = SdkNewsHelper.createBrowserNewsFragment(new LinearLayout(host));
        // commitNow creates the fragment's view synchronously, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), feed).commitNow();
        // The test takes the first child of the fragment's root as the login request view.
        View loginRequest = ((ViewGroup) feed.getView()).getChildAt(0);
        assertEquals(View.VISIBLE, loginRequest.getVisibility());

        loginRequest.performClick();
        Intent login = nextStarted();
        assertEquals(UcStandInActivity.class.getName(), login.getComponent().getClassName());
        UcStandInActivity screen = Robolectric.buildActivity(UcStandInActivity.class, login).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // account and password, then the sign-in button
        for (int i = 0; i < form.getChildCount(); i++) {
            // Every field gets the same phone number before the button is clicked, which works
            // only while the fields come before the button in child order.
            View child = form.getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setText("13800000000");
            else if (child instanceof Button) child.performClick();
        }
        // Runs the work the login posted to the main looper, so the session and shell values below
        // are already set.
        shadowOf(Looper.getMainLooper()).idle();

        // The passid is generated by the session, so it is read back here and compared rather than
        // given a fixed value.
        String passid = UserSession.getInstance().getPassid();
        assertTrue(UserSession.getInstance().isLoginComplete());
        assertEquals("13800000000", StarNewsShell.sPhone);
        assertEquals(passid, StarNewsShell.sPassid);
        assertEquals(passid, LoginHelper.getLoginBridge().getAccount());
        assertTrue(LoginHelper.getLoginBridge().isLoggedIn());
        // The login request view is checked only after a refresh of the current list.
        feed.refreshCurrentNewsList();
        assertEquals(View.GONE, loginRequest.getVisibility());

        // logout from the account screen
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // Logout asks for confirmation, so the dialog's confirm button has to be pressed before
        // anything changes.
        info.findViewById(R.id.tv_user_info_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One logout reaches both the shell and LoginHelper's bridge, mirroring the login above.
        assertFalse(StarNewsShell.isLogin());
        assertFalse(LoginHelper.getLoginBridge().isLoggedIn());
        feed.refreshCurrentNewsList();
        assertEquals(View.VISIBLE, loginRequest.getVisibility());
    }
}
