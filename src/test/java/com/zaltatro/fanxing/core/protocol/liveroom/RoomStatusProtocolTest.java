package com.zaltatro.fanxing.core.protocol.liveroom;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.JsonArrayCallback;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash asks whether its room is live: the room ids go out joined, and the rooms' statuses
 * (the answer's "data") reach the callback; a refusal from the server reaches onFail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomStatusProtocolTest {

    private HttpServer server;
    private final AtomicReference<String> seenQuery = new AtomicReference<>();
    private volatile String body;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenQuery.set(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void statusesOfTheAskedRoomsReachTheCallback() {
        body = "{\"status\":1,\"data\":[{\"roomId\":101,\"status\":1},{\"roomId\":202,\"status\":0}]}";
        AtomicReference<Object> result = new AtomicReference<>();
        new LoadRoomStatusProtocol(RuntimeEnvironment.getApplication()).request(Arrays.asList(101, 202), recording(result));
        await(result);
        assertTrue(seenQuery.get(), seenQuery.get().startsWith("/roomcen/room/batchGetRoomStatus?"));
        assertTrue(seenQuery.get(), seenQuery.get().contains("roomIds=101,202") || seenQuery.get().contains("roomIds=101%2C202"));
        JSONArray rooms = (JSONArray) result.get();
        assertEquals(2, rooms.length());
        assertEquals(101, rooms.optJSONObject(0).optInt("roomId"));
        assertEquals(1, rooms.optJSONObject(0).optInt("status"));
    }

    @Test
    public void refusedAnswerReachesOnFail() {
        body = "{\"status\":0,\"errorcode\":1100,\"msg\":\"busy\"}";
        AtomicReference<Object> result = new AtomicReference<>();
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

    private static void await(AtomicReference<?> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("no answer reached the callback", result.get() != null);
    }
}
