/*
 * Sends events through Statistics.onEvent and StatisticsReporter.onEvent, then reads
 * StatisticsReporter's static event list. That list is shared by both tests and never cleared
 * here, so each assertion looks at the last entries rather than at fixed positions.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Events are kept in this process only: string params in order, maps merged into the extras,
 * and no more than MAX_EVENTS of the latest ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsReporterTest {

    @Test
    public void keepsParamsInOrderAndMergesMapsIntoExtras() {
        Map<String, String> extra = new HashMap<>();
        extra.put("roomId", "42");
        // Two string params are given, "1" and null; the null one keeps its slot as an empty
        // string, so params has size 2.
        Statistics.onEvent(RuntimeEnvironment.getApplication(), "fx_test_click", "1", null, extra);

        List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
        StatisticsReporter.Event last = events.get(events.size() - 1);
        assertEquals("fx_test_click", last.eventId);
        assertEquals(2, last.params.size());
        assertEquals("1", last.params.get(0));
        assertEquals("", last.params.get(1));
        assertEquals("42", last.extras.get("roomId"));
    }

    @Test
    public void keepsOnlyTheLatestEvents() {
        // Sends MAX_EVENTS + 5 events with params 0 up to MAX_EVENTS + 4; as the list holds at
        // most MAX_EVENTS, the earliest ones, including any the other test left, are dropped. If
        // MAX_EVENTS were 100, 105 events would go in and the last kept param would be "104".
        for (int i = 0; i < StatisticsReporter.MAX_EVENTS + 5; i++) {
            StatisticsReporter.onEvent(RuntimeEnvironment.getApplication(), "fx_bulk", String.valueOf(i));
        }
        List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
        assertEquals(StatisticsReporter.MAX_EVENTS, events.size());
        assertEquals(String.valueOf(StatisticsReporter.MAX_EVENTS + 4), events.get(events.size() - 1).params.get(0));
    }
}
