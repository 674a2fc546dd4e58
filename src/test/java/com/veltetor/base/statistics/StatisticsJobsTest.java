/*
 * Checks that TJStatistics sends events to both the Wlb client and the Umeng agent, and that each
 * event shape arrives with the expected event name and fields. setUp resets CommonStatistics'
 * static state and re-initialises with the commit switch on, so that each test reads its own
 * events from the end of the lists both sinks keep.
 */
package com.veltetor.base.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.pelvivia.WlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbStatistic;
import com.talbevia.tracking.LaunchStatistics;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics survive across tests, so they are nulled to make initStatistics build
        // everything afresh.
        CommonStatistics.application = null;
        CommonStatistics.wlbClient = null;
        CommonStatistics.config = null;
        WlbConfigure.setCommitSwitchEnable(true);
        TJStatistics.initStatistics(app, new StatisticsConfig());
    }

    private static List<JSONObject> wlbEvents() {
        // The app client is cast to WlbClient to reach the events it has kept.
        return ((WlbClient) WlbStatistic.getAppClient(RuntimeEnvironment.getApplication())).getEvents();
    }

    private static JSONObject lastWlb() {
        List<JSONObject> events = wlbEvents();
        return events.get(events.size() - 1);
    }

    private static String lastUmeng() {
        List<String> events = MobclickAgent.getEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void twoPartEventReachesWlbJoinedAndUmengWithLabel() throws Exception {
        TJStatistics.recordEvent("setting_", "about");
        // The two-part call goes to Wlb joined as "setting_about" and to Umeng as
        // "event:setting_:about". A one-part call appears in both without a label.
        assertEquals("setting_about", lastWlb().getString("event"));
        assertEquals("event:setting_:about", lastUmeng());
        TJStatistics.recordEvent("scan");
        assertEquals("scan", lastWlb().getString("event"));
        assertEquals("event:scan", lastUmeng());
    }

    @Test
    public void propEventIsSentWithItsPropertiesNotAsAnEventName() throws Exception {
        int umeng = MobclickAgent.getEvents().size();
        TJStatistics.recordUmengEvent(PropEvent.ofEventId("click").type("push").picId("p1"));
        JSONObject event = lastWlb();
        assertEquals("click", event.getString("event"));
        assertEquals("push", event.getString("type"));
        assertEquals("p1", event.getString("picId"));
        // A PropEvent reaches Wlb with its properties as top-level fields and adds nothing to
        // Umeng's list.
        assertEquals(umeng, MobclickAgent.getEvents().size());

        TJStatistics.onEvent(PropEvent.ofEventId("show").pageName("wifilist"));
        assertEquals("wifilist", lastWlb().getString("pageName"));
    }

    @Test
    public void eventWithValueKeepsTheNameAndCarriesTheValue() throws Exception {
        TJStatistics.recordCommonEventWithValue("open_newschild__mipush", "42");
        assertEquals("open_newschild__mipush", lastWlb().getString("event"));
        // The value is carried in its own "value" field; the name keeps its double underscore
        // unchanged.
        assertEquals("42", lastWlb().getString("value"));
    }

    @Test
    public void switchedOffStatisticsKeepNothing() {
        CommonStatistics.wlbClient = null;
        StatisticsConfig off = new StatisticsConfig();
        // With showFlowHint false, init creates no Wlb client, and both record calls then add no
        // events.
        off.showFlowHint = false;
        TJStatistics.initStatistics(app, off);
        int kept = wlbEvents().size();
        TJStatistics.recordCommonEvent("scan");
        TJStatistics.recordCommonEventWithValue("scan", "1");
        assertNull(CommonStatistics.wlbClient);
        assertEquals(kept, wlbEvents().size());
    }

    @Test
    public void identityIsStableAndSetAsCommonParams() throws Exception {
        String statId = TJStatistics.getStatId(app);
        assertFalse(statId.isEmpty());
        // The stat id is non-empty and the same on repeated calls.
        assertEquals(statId, TJStatistics.getStatId(app));
        TJStatistics.setPassId("passid-1");
        TJStatistics.setPhone("13812345678");
        // The pass id and phone set earlier come back in the common message under "passId" and
        // "phone".
        JSONObject common = TJStatistics.getCommonMessage();
        assertEquals("passid-1", common.getString("passId"));
        assertEquals("13812345678", common.getString("phone"));
    }

    @Test
    public void nullBlackListKeepsTheConfiguredOne() {
        Set<Class<? extends Activity>> blackList = new HashSet<>(Collections.singleton(Activity.class));
        WlbConfigure.setActivityBlackList(blackList);
        // Passing null does not clear the black list; the set given before stays in force.
        WlbConfigure.setActivityBlackList(null);
        assertTrue(WlbConfigure.getActivityBlackList().contains(Activity.class));
    }

    @Test
    public void launchSourceAndPassIdAreReported() throws Exception {
        int kept = wlbEvents().size();
        LaunchStatistics.reportLaunchSource(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details")));
        assertEquals(kept, wlbEvents().size());
        LaunchStatistics.reportLaunchSource(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/")));
        assertEquals("event_started_by_system", lastWlb().getString("event"));

        LaunchStatistics.reportPassId(null);
        // A null pass id is sent as an empty string under selfDefined.passid.
        assertEquals("", lastWlb().getJSONObject("selfDefined").getString("passid"));
    }
}
