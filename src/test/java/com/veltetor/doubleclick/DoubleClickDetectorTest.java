/*
 * Drives DoubleClickDetector with synthetic down/up pairs and advances the main looper under
 * Robolectric to check when the listener's callbacks fire. A single tap reaches onClickEvent only
 * once more than 100 ms of looper time has passed, and it has arrived by 300 ms. A second quick
 * tap on the same id reports onDoubleClickEvent at once and suppresses the pending single. A third
 * quick tap adds no further event.
 */
package com.veltetor.doubleclick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickDetectorTest {

    @Test
    public void singleTapArrivesAfterTheIntervalAndDoubleTapAtOnce() {
        final List<String> clicks = new ArrayList<>();
        DoubleClickDetector detector = new DoubleClickDetector(new DoubleClickListener() {
            @Override public void onClickEvent(int id, boolean single) { clicks.add("single " + id); }
            @Override public void onDoubleClickEvent(MotionEvent event) { clicks.add("double " + event.getAction()); }
        });
        tap(detector, 7);
        // Idling 100 ms is too short for the pending single-tap callback, so the list must still
        // be empty here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, clicks.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("single 7", clicks.get(0));

        clicks.clear();
        tap(detector, 8);
        tap(detector, 8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The double callback records event.getAction(), and 1 is ACTION_UP, so the double is
        // reported on the second tap's up event and no single follows it.
        assertEquals("[double 1]", clicks.toString());

        clicks.clear();
        tap(detector, 9);
        tap(detector, 9);
        tap(detector, 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A third tap inside the window yields neither a second double nor a single, so the list
        // still holds one entry.
        assertEquals("[double 1]", clicks.toString());
    }

    private static void tap(DoubleClickDetector detector, int id) {
        // Both events take the current uptime as their down time and event time, so each pair
        // looks like an instant tap from (5,5) to (6,6).
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 6, 6, 0);
        detector.handleTouchEvent(id, down);
        detector.handleTouchEvent(id, up);
        up.recycle();
    }
}
