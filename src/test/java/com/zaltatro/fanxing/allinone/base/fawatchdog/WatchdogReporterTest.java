/*
 * Replaces FaLogger's sink with one that keeps only warn messages of WatchdogReporter.SINK_TYPE.
 * It then starts two watched steps, 2008 and 2009, on the shared reporter. The main looper is
 * advanced by hand with Robolectric's idleFor, so time passes only when the test says. Nothing is
 * reported after one second; 2009 is then cancelled, and after two more seconds only 2008 is
 * reported, with its map in the message. tearDown sets the sink to null so later tests do not
 * write into this list.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.facore.log.LogSink;
import com.zaltatro.fanxing.allinone.base.fawatchdog.report.WatchdogReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A watched step (such as the room chat loading) is reported to the log sink when it runs past
 * its time, and not when it is cancelled in time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchdogReporterTest {

    /**
     * Filled from the sink's warn callback; only messages of the reporter's sink type are kept.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        FaLogger.setSink(new LogSink() {
            @Override
            public void info(String type, String tag, String msg) {
            }

            @Override
            public void warn(String type, String tag, String msg) {
                // Other sink types, and all info and error calls, are dropped, so only the
                // reporter's reports are counted.
                if (WatchdogReporter.SINK_TYPE.equals(type)) {
                    reports.add(msg);
                }
            }

            @Override
            public void error(String type, String tag, String msg) {
            }
        });
    }

    @After
    public void tearDown() {
        FaLogger.setSink(null);
    }

    @Test
    public void overdueStepIsReportedAndCancelledOneIsNot() {
        // The extra map {rid=7} shows up verbatim at the end of the report, as in "timeout 2008
        // {rid=7}".
        WatchdogReporter.getInstance().report(2008, 2, Collections.<String, Object>singletonMap("rid", 7));
        // A null map is accepted. This step is cancelled before its time runs out, so its message
        // format is never checked.
        WatchdogReporter.getInstance().report(2009, 2, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WatchdogReporter.getInstance().cancel(2009);
        // After one second neither step has passed its limit of 2, so nothing is reported yet.
        assertTrue(reports.isEmpty());

        // Three seconds in total: step 2008 has run out and is reported, while the cancelled 2009
        // stays silent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, reports.size());
        assertEquals("timeout 2008 {rid=7}", reports.get(0));
    }
}
