/*
 * Opens the recommended script list against a local server that answers an empty list and waits up
 * to ten seconds for a request. It then checks the request's path, its regionId=0 query, the
 * static selected region name 全部 and that tab 0 is current.
 */
package com.zaltatro.fanxing.core.module.rolechat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The recommended scripts open on the "全部" tab, which asks the server for the scripts of region 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KucyRecommendScriptListActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // An empty list is enough, since only the request is checked, not what the list shows.
        server.answer = "{\"hasNextPage\":0,\"list\":[]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAllTabAsksForRegionZero() throws Exception {
        KucyRecommendScriptListActivity activity =
                Robolectric.buildActivity(KucyRecommendScriptListActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits for server.path to leave null, idling the main looper so the page's queued work
        // runs; after ten seconds the assertions run anyway.
        while (server.path == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("/flow/kucy/script/recommend_list", server.path);
        assertTrue(server.query, server.query.contains("regionId=0"));
        assertEquals("全部", KucyRecommendScriptListActivity.selectedRegionName);
        assertEquals(0, activity.currentTab);
    }
}
