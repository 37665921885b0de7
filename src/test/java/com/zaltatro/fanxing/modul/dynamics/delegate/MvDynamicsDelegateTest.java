/*
 * The test class subscribes itself to EventBus2 between setUp and tearDown, and onEvent keeps the
 * latest ListQuery in an AtomicReference that await waits on until it is set. The delegate is
 * called with a dynamic id, an action of 1 and the same id again. The assertions read the action
 * from the event's page field, the outcome from refresh and the id from lastId.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Liking the MV of a dynamics card: the dynamic goes to the server, and the lists hear of the
 * outcome through a ListQuery (sort 2) with the action type, the result and the dynamic id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvDynamicsDelegateTest {

    private LocalServer server;
    /**
     * Holds the last query heard; an AtomicReference, so the value the bus sets is visible to the
     * test thread that waits on it.
     */
    private final AtomicReference<ListQuery> heard = new AtomicReference<>();

    /**
     * EventBus2 calls this for each ListQuery posted while the test is registered; only the latest
     * is kept.
     */
    public void onEvent(ListQuery query) {
        heard.set(query);
    }

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/platform_business_service/star_dynamic/mv/like");
        server.answer = "{\"status\":1,\"data\":{}}";
        // Registered before the delegate is called, or the outcome event would pass unheard.
        EventBus2.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void aLikedMvIsSentAndTheListsHearItSucceeded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MvDynamicsDelegate(activity).submitMvAction("123", 1, "123");
        await(heard);
        ListQuery query = heard.get();
        assertEquals(2, query.sort);
        assertEquals(1, query.page);
        assertTrue("the request failed", query.refresh);
        assertEquals("123", query.lastId);
        // The dynamic id reaches the server in the request body.
        assertTrue(server.body, server.body.contains("123"));
    }
}
