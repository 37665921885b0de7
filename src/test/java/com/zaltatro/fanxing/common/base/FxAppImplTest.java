/*
 * Runs the real service start-up against a local HTTP server and follows one room-stream request
 * from the room service to the callback. setUp gives each test a fresh server at the root path.
 * The test sets the canned answer before initServices, so the first request already meets it.
 * tearDown stops the server, clears the requester and drops the cached stream for room 4321,
 * because StreamAgent is a singleton and would carry them into later tests.
 */
package com.zaltatro.fanxing.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Once the app's services are started, a room's stream request goes to the server through the
 * app's stream-address protocol, and its answer reaches the room's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FxAppImplTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
        StreamAgent.getInstance().setRequester(null);
        StreamAgent.getInstance().getRoomStreamService().clearStream(4321L);
    }

    @Test
    public void aRoomsStreamRequestReachesTheServer() {
        // The answer's status 1 and layout 1 are what onSuccess turns into the expected
        // "4321:1:1", after the room id.
        server.answer = "{\"status\":1,\"layout\":1,\"layouts\":[1,2]}";
        new FxAppImpl(RuntimeEnvironment.getApplication()).initServices();
        final AtomicReference<String> heard = new AtomicReference<>();
        StreamAgent.getInstance().getRoomStreamService().requestStream(4321L, false, true, 1, new RoomStreamCallback() {
            @Override
            public void onSuccess(long roomId, int status, int currentLayout, boolean fromCache) {
                heard.set(roomId + ":" + status + ":" + currentLayout);
            }

            @Override
            public void onFail(long roomId, Integer errorCode, String errorMsg) {
                heard.set("fail " + errorCode);
            }

            @Override
            public void onNetworkError(long roomId) {
                heard.set("network error");
            }
        });
        // Each callback writes its own string into heard, so a failed or unreachable request shows
        // up in the assertion below as that string.
        LocalServer.await(heard);
        assertEquals("4321:1:1", heard.get());
        assertEquals("/video/mo/live/pull/mutiline/streamaddr/v2.json", server.path);
        // The query is passed as the failure message, so a missing std_rid prints what was
        // actually sent.
        assertTrue(server.query, server.query.contains("std_rid=4321"));
    }
}
