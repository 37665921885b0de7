/*
 * Has ChannelInfoRequest fetch a link-mic channel from a local server and checks two things: the
 * parsed entity reaches the success callback, and the id passed in goes out in the query. setUp
 * starts a new server on the channel info path before each test and tearDown stops it, so each
 * test has its own answer and its own recorded query.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.request;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.entity.LinkMicChannelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The mini-program PK's link-mic channel: the anchors that the server names reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelInfoRequestTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/api/miniprogram/inner/linkmic/channelInfo");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChannelsAnchorsReachTheCallback() {
        // The answer holds one anchor whose kugouId is 9, so the first element of the entity's
        // list must carry 9.
        server.answer = "{\"list\":[{\"kugouId\":9}]}";
        // The callback may run on a thread other than the test's, so the entity is passed through
        // an AtomicReference, and await is given that reference before the asserts read it.
        final AtomicReference<LinkMicChannelEntity> channel = new AtomicReference<>();
        // The id 42 must appear in the sent query as kugouId=42. onChannelFailed records nothing,
        // so a failed request leaves the reference empty.
        new ChannelInfoRequest().requestChannelInfo(null, 42L, new ChannelInfoRequest.ChannelCallback() {
            @Override
            public void onChannelFailed(String errorMessage) {
            }

            @Override
            public void onChannelLoaded(LinkMicChannelEntity entity) {
                channel.set(entity);
            }
        });
        await(channel);

        assertEquals(9L, channel.get().list.get(0).kugouId);
        // Passing the query as the message makes a failure show what was actually sent.
        assertTrue(server.query, server.query.contains("kugouId=42"));
    }
}
