package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoomListEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rooms of a game on the play square: a live room slides through the game's rooms as the
 * server lists them, and a page asked for with the cache comes from it when the server is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SquareRoomListProtocolTest {

    private static final String ROOMS = "{\"roomList\":[{\"roomId\":11,\"starCover\":\"a.jpg\",\"gameCode\":\"g1\"},"
            + "{\"roomId\":12,\"gameCode\":\"g1\"}]}";

    private HttpServer server;
    private final AtomicReference<String> seenBody = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenBody.set(read(exchange.getRequestBody()));
                byte[] bytes = ROOMS.getBytes("UTF-8");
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
    public void theLiveRoomGetsTheGamesRooms() {
        final AtomicReference<List<MobileLiveRoomListItemEntity>> rooms = new AtomicReference<>();
        new SquareRoomListProtocol("g1").loadRoomList(1, 20, new ILiveRoomListEntity.RoomListCallback() {
            @Override
            public void onResult(boolean hasMore, List<MobileLiveRoomListItemEntity> list) {
                rooms.set(list);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
        waitFor(rooms);

        assertTrue(seenBody.get(), seenBody.get().contains("g1"));
        assertEquals(2, rooms.get().size());
        assertEquals(11L, rooms.get().get(0).getRoomId());
        assertEquals(12L, rooms.get().get(1).getRoomId());
    }

    @Test
    public void aCachedPageAnswersWhenTheServerIsGone() {
        final AtomicReference<MPSquareGameRoomListEntity> first = new AtomicReference<>();
        new SquareRoomListProtocol().loadRooms("g2", 1, 10, true, new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity data) {
                first.set(data);
            }
        });
        waitFor(first);
        server.stop(0);

        final AtomicReference<MPSquareGameRoomListEntity> again = new AtomicReference<>();
        new SquareRoomListProtocol().loadRooms("g2", 1, 10, true, new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity data) {
                again.set(data);
            }
        });
        waitFor(again);
        assertEquals(2, again.get().roomList.size());
        assertEquals(11L, again.get().roomList.get(0).roomId);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void waitFor(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertNotNull("no answer reached the callback", ref.get());
    }
}
