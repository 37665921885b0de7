/*
 * Feeds frames to a jank collector that watches type 7 and reads the counts from its JSON report.
 * Each test first gives three 16 ms frames to fill the window, then frames whose size against the
 * mean decides their grade. The second test repeats the mild case under a Turkish default locale.
 */
package com.zaltatro.fanxing.modul.mainframe.bi.jank.collector;

import android.app.Application;

import com.zaltatro.fanxing.modul.mainframe.bi.jank.JankDataCollector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The home page's jank report: after a window of three frames each frame of the watched type is
 * graded against the window's mean (4x mild, 6x moderate, 10x severe, 15x frozen); other types
 * are not counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameSyncCollectorTest {

    private static void frame(FrameSyncCollector collector, int type, long ms) {
        // Milliseconds become nanoseconds here: 16 ms is 16,000,000. The second and last arguments
        // are always 0.
        collector.collectFrame(type, 0L, ms * 1000000L, 0);
    }

    @Test
    public void framesAreGradedAgainstTheRecentMean() throws Exception {
        FrameSyncCollector collector = new FrameSyncCollector(7, new JankDataCollector());
        frame(collector, 7, 16);
        frame(collector, 7, 16);
        frame(collector, 7, 16);
        // At about 56 times the mean, this type 8 frame would grade as frozen, but the expected
        // frozen count of 0 shows that other types are skipped.
        frame(collector, 8, 900);
        // 70 ms against the 16 ms mean is 4.375 times, between the 4x and 6x bounds, so it is
        // counted under little.
        frame(collector, 7, 70);
        // This frame is graded best, giving the expected best count of 1.
        frame(collector, 7, 16);

        JSONObject report = new JSONObject(collector.toJson());
        assertEquals("1", report.getString("little"));
        assertEquals("1", report.getString("best"));
        assertEquals("0", report.getString("frozen"));
        assertEquals("0", report.getString("middle"));
    }

    @Test
    public void theReportKeepsItsKeysUnderATurkishLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            FrameSyncCollector collector = new FrameSyncCollector(7, new JankDataCollector());
            frame(collector, 7, 16);
            frame(collector, 7, 16);
            frame(collector, 7, 16);
            frame(collector, 7, 70);

            JSONObject report = new JSONObject(collector.toJson());
            assertEquals("1", report.getString("little"));
            assertEquals("0", report.getString("high"));
            assertEquals("0", report.getString("middle"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
