/*
 * Runs two room status protocol classes against a local server through one recording callback,
 * which stores the JSONArray or a fail or network string. The first answer lists two rooms. That
 * test checks the path /roomcen/room/batchGetRoomStatus, checks that roomIds is sent joined with a
 * comma (raw or percent-encoded), and checks that the array arrives intact. The second answer is
 * status 0 with errorcode and msg fields, and onFail must receive both.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.app.Application;

import com.zaltatro.fanxing.allinone.network.callback.JsonArrayCallback;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The splash asks whether its room is live: the room ids go out joined, and the rooms' statuses
 * (the answer's "data") reach the callback; a refusal from the server reaches onFail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomStatusProtocolTest {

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
    public void statusesOfTheAskedRoomsReachTheCallback() {
        // Two rooms with different statuses, so the checks can tell entries apart by index.
        server.answer = "{\"status\":1,\"data\":[{\"roomId\":101,\"status\":1},{\"roomId\":202,\"status\":0}]}";
        AtomicReference<Object> result = new AtomicReference<>();
        new LoadRoomStatusProtocol(RuntimeEnvironment.getApplication()).request(Arrays.asList(101, 202), recording(result));
        await(result);
        assertEquals("/roomcen/room/batchGetRoomStatus", server.path);
        // The comma may arrive raw or encoded as %2C, depending on how the query is built; either
        // form passes.
        assertTrue(server.query, server.query.contains("roomIds=101,202") || server.query.contains("roomIds=101%2C202"));
        // The callback receives the "data" array itself, so index 0 is room 101, as the server
        // sent it.
        JSONArray rooms = (JSONArray) result.get();
        assertEquals(2, rooms.length());
        assertEquals(101, rooms.optJSONObject(0).optInt("roomId"));
        assertEquals(1, rooms.optJSONObject(0).optInt("status"));
    }

    @Test
    public void refusedAnswerReachesOnFail() {
        // This service's refusal uses errorcode and msg, not error_code and data.
        server.answer = "{\"status\":0,\"errorcode\":1100,\"msg\":\"busy\"}";
        AtomicReference<Object> result = new AtomicReference<>();
        // A one-room request; only the failure mapping is checked, not the path.
        new RoomStatusProtocol(RuntimeEnvironment.getApplication()).requestRoomStatus(Arrays.asList(7), recording(result));
        await(result);
        assertEquals("fail 1100 busy", result.get());
    }

    private static JsonArrayCallback recording(final AtomicReference<Object> result) {
        return new JsonArrayCallback() {
            @Override
            public void onResult(JSONArray data) {
                result.set(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                result.set("fail " + errorCode + " " + errorMessage);
            }

            @Override
            public void onNetworkError() {
                result.set("network");
            }
        };
    }
}
