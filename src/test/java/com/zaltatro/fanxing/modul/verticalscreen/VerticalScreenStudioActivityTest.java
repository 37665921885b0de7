/*
 * Opens VerticalScreenStudioActivity, closes it straight away, and checks the report that it sends
 * to a LocalServer as it closes. The report must go to /client, name the vertical_screen_studio
 * scene in its query, and carry no cpu_avg. The server answers with an empty success body.
 */
package com.zaltatro.fanxing.modul.verticalscreen;

import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The co-live studio reports its CPU figures as it closes; before the first sample (5 s) there is
 * no average, and that metric is left out of the report.
 */
@RunWith(RobolectricTestRunner.class)
public class VerticalScreenStudioActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void closingTheStudioReportsItsCpuFigures() throws Exception {
        ActivityController<VerticalScreenStudioActivity> studio =
                Robolectric.buildActivity(VerticalScreenStudioActivity.class).setup();
        // Closing right after setup, without moving the looper's clock, keeps the studio's life
        // short of the first sample.
        studio.pause().stop().destroy();
        // Up to 500 passes, each advancing the main looper's clock by 100 ms and sleeping 20 ms.
        // The loop stops as soon as the server has recorded a request path, which is null until
        // then.
        for (int i = 0; i < 500 && server.path == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("/client", server.path);
        // The query is passed as the failure message, so a failed check shows what was actually
        // sent.
        assertTrue(server.query, server.query.contains("scene=vertical_screen_studio"));
        assertFalse(server.query, server.query.contains("cpu_avg"));
    }
}
