/*
 * Checks two utilities under Robolectric. IntentUtils.getIntentType maps an intent's action,
 * category or extra to a type constant. NetworkMonitor keeps one shared instance that holds the
 * active network until release.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.veltetor.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallerApisTest {

    @Test
    public void classifiesLaunchIntents() {
        // A MAIN action with the LAUNCHER category is the only combination here expected to map to
        // TYPE_LAUNCHER.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        assertEquals(IntentUtils.TYPE_LAUNCHER, IntentUtils.getIntentType(launcher));
        assertEquals(IntentUtils.TYPE_NEWS_PUSH, IntentUtils.getIntentType(new Intent(IntentUtils.ACTION_NEWS_PUSH)));
        assertEquals(IntentUtils.TYPE_SEARCH_SHORTCUT,
                IntentUtils.getIntentType(new Intent(Intent.ACTION_VIEW).putExtra(IntentUtils.EXTRA_URL_SHORTCUT, true)));
        // An intent with no action, category or extras must fall through to TYPE_NONE.
        assertEquals(IntentUtils.TYPE_NONE, IntentUtils.getIntentType(new Intent()));
    }

    @Test
    public void networkMonitorCachesTheActiveNetworkUntilReleased() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkMonitor monitor = NetworkMonitor.getInstance(app);
        // refresh is a static call that takes the instance, and the network info must be non-null
        // right after it.
        NetworkMonitor.refresh(monitor);
        assertNotNull(monitor.getNetworkInfo());
        NetworkMonitor.release();
        // The application's receiver list must be empty after release, so release leaves no
        // broadcast receiver registered.
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }
}
