/*
 * Checks two shared utilities under Robolectric. StatusBarUtil maps a colour mode and a night flag
 * to the window's status-bar colour. ServiceManager keeps a registry keyed by tag, and its lookup
 * returns a service only when it is an instance of the requested class. ServiceManager is reached
 * through getInstance, so the service test unregisters its tag to leave nothing behind for other
 * tests.
 */
package com.veltetor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.stockbrowser.compats.R;
import com.veltetor.services.IServices;
import com.veltetor.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarAndServicesTest {

    /**
     * Empty IServices implementations whose only use is to tell a lookup by the registered type
     * from a lookup by a different type.
     */
    static class Search implements IServices {
    }

    static class Homepage implements IServices {
    }

    @Test
    public void statusBarTakesTheScreensColourTheUrlBarsForTheDefaultAndNightsAtNight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarUtil.changeSystemBarTint(activity, StatusBarUtil.BROWSER_BLACK_COLOR, false);
        assertEquals(ContextCompat.getColor(activity, R.color.black), activity.getWindow().getStatusBarColor());
        StatusBarUtil.changeSystemBarTint(activity, StatusBarUtil.BROWSER_DEFAULT_COLOR, false);
        assertEquals(ContextCompat.getColor(activity, R.color.C040), activity.getWindow().getStatusBarColor());
        // With the night flag set, the black mode gives the night background colour instead of
        // black, so night wins over the mode.
        StatusBarUtil.changeSystemBarTint(activity, StatusBarUtil.BROWSER_BLACK_COLOR, true);
        assertEquals(ContextCompat.getColor(activity, R.color.statusbar_background_night), activity.getWindow().getStatusBarColor());
        // setSystemBarTint with false gives the A01 colour, which differs from what either mode
        // above produced.
        StatusBarUtil.setSystemBarTint(activity, false);
        assertEquals(ContextCompat.getColor(activity, R.color.A01), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void servicesAreFoundByTagOnlyAsTheirOwnType() {
        Search search = new Search();
        ServiceManager.getInstance().registerService(ServiceManager.TAG_SEARCH, search);
        assertSame(search, ServiceManager.getInstance().getService(ServiceManager.TAG_SEARCH, Search.class));
        // The tag is the same but the class differs, so the lookup returns null.
        assertNull(ServiceManager.getInstance().getService(ServiceManager.TAG_SEARCH, Homepage.class));
        ServiceManager.getInstance().unregisterService(ServiceManager.TAG_SEARCH);
        assertNull(ServiceManager.getInstance().getService(ServiceManager.TAG_SEARCH, Search.class));
    }
}
