/*
 * Asks StreamAddrProtocol for room 1234's stream addresses from a local server and checks both the
 * request it builds and the callback it makes. The callback stores the room id and the raw
 * response. The test waits on the response, then asserts that the room id came back unchanged and
 * that the path and query carry std_rid and freeType.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A room's pull stream addresses are asked for with the room id and the free-flow type (0 without
 * the carrier's proxy); the answer reaches the callback with the room id it was asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamAddrProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAddressesOfTheRoomReachTheCallback() {
        // code 0 with an empty lines array, which the test expects to reach onStreamAddrSuccess.
        server.answer = "{\"code\":0,\"data\":{\"lines\":[]}}";
        final AtomicReference<Long> room = new AtomicReference<>();
        final AtomicReference<JSONObject> answer = new AtomicReference<>();
        // 1234 is the room id that must return in the callback and appear as std_rid. The 1 and
        // true arguments are not asserted.
        new StreamAddrProtocol(RuntimeEnvironment.getApplication()).requestStreamAddr(1234L, 1, true,
                new RequestCallbacks.StreamAddr.Callback() {
                    @Override
                    public void onStreamAddrSuccess(long roomId, long startTime, int layout, boolean enableFlag, JSONObject response) {
                        room.set(roomId);
                        answer.set(response);
                    }
                });
        // room is set just before answer in the same callback, so once answer is seen, room holds
        // its value too.
        LocalServer.await(answer);
        assertEquals(Long.valueOf(1234L), room.get());
        assertEquals("/video/mo/live/pull/mutiline/streamaddr/v2.json", server.path);
        assertTrue(server.query, server.query.contains("std_rid=1234"));
        // No carrier proxy is set up in this test, so the free-flow type sent is 0.
        assertTrue(server.query, server.query.contains("freeType=0"));
    }
}
