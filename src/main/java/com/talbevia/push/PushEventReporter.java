/*
 * Turns push SDK callbacks into TJStatistics events. A display records two events, the second
 * carrying the push id. A notification click records the same valued event and click PropEvent
 * that Push2345Helper records for a news-push click.
 */
package com.talbevia.push;

import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.push.IPushEvent;

class PushEventReporter implements IPushEvent {

    @Override
    public void sendDisplayEvent(String id) {
        TJStatistics.recordCommonEvent("spread_news_mipush");
        TJStatistics.recordCommonEventWithValue("spread_newschild_mipush", id);
    }

    @Override
    public void sendNotificationClickEvent(String id) {
        TJStatistics.recordCommonEventWithValue("open_newschild__mipush", id);
        TJStatistics.recordUmengEvent(
                PropEvent.ofEventId("click")
                        .type("push")
                        .picId(id)
        );
    }

}
