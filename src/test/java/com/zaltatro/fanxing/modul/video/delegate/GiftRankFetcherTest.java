/*
 * Drives GiftRankFetcher against a LocalServer at the giftRank path. load sends the video id in
 * the request body, and the senders in the answer fill the fetcher's adapter. Each test subclasses
 * the fetcher and records adapter.getCount() when the fetcher reports: from onDataLoaded, and in
 * the second test from showTip as well. The second test loads two videos in turn on one fetcher
 * and checks that an empty answer for the second keeps no rows from the first.
 */
package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;
import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGiftListEntity;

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
 * A video's gift rank: the video id goes to the server, and the senders it answers fill the panel's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftRankFetcherTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/fxservice/offline_content/gift/giftRank");
        // A single sender, so the adapter should end up with one row.
        server.answer = "{\"list\":[{\"userName\":\"Ann\",\"kugouId\":5}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSendersFillTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<Integer> rows = new AtomicReference<>();
        new GiftRankFetcher(activity) {
            @Override
            protected void onDataLoaded(DynamicGiftListEntity entity) {
                // adapter is a fetcher field that the subclass can reach. Its count is taken at
                // the moment the data is delivered.
                rows.set(adapter.getCount());
            }
        }.load("v7");
        await(rows);

        assertEquals(Integer.valueOf(1), rows.get());
        // The video id travels in the body, not the query. The body is passed as the failure
        // message.
        assertTrue(server.body, server.body.contains("v7"));
    }

    /** The next video, with no senders, shows its empty tip over an empty list. */
    @Test
    public void aNextVideoWithNoSendersKeepsNoneOfTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<Integer> rows = new AtomicReference<>();
        GiftRankFetcher panel = new GiftRankFetcher(activity) {
            @Override
            protected void onDataLoaded(DynamicGiftListEntity entity) {
                rows.set(adapter.getCount());
            }

            @Override
            protected void showTip(String text) {
                // An empty answer may end in the empty tip rather than in onDataLoaded, so both
                // hooks record the count.
                rows.set(adapter.getCount());
            }
        };
        panel.load("v7");
        await(rows);
        // Clearing the reference makes the second await wait for the v8 report instead of
        // returning on the value left from v7.
        rows.set(null);
        // Changed before load("v8"), so that request is answered with an empty list.
        server.answer = "{\"list\":[]}";
        panel.load("v8");
        await(rows);

        assertEquals(Integer.valueOf(0), rows.get());
    }
}
