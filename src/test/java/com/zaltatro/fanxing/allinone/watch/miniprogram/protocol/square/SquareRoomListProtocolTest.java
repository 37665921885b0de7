/*
 * Robolectric tests of SquareRoomListProtocol against a local server whose general answer lists
 * two rooms of game g1. The first test goes through the live-room list interface (loadRoomList).
 * It checks that the game code is sent and that both rooms come back in the server's order. The
 * second test loads page 1 of game g2 with the cache flag, stops the server, and loads the same
 * page again, which must still answer with both rooms.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square;

import android.app.Application;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoomListEntity;
import com.zaltatro.fanxing.entity.MobileLiveRoomListItemEntity;
import com.zaltatro.fanxing.media.ILiveRoomListEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rooms of a game on the play square: a live room slides through the game's rooms as the
 * server lists them, and a page asked for with the cache comes from it when the server is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SquareRoomListProtocolTest {

    /**
     * Two rooms, 11 and 12. Only the first has a cover, and both must still come through.
     */
    private static final String ROOMS = "{\"roomList\":[{\"roomId\":11,\"starCover\":\"a.jpg\",\"gameCode\":\"g1\"},"
            + "{\"roomId\":12,\"gameCode\":\"g1\"}]}";

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // Every test's requests are answered with these rooms unless a path-specific answer is
        // set.
        server.answer = ROOMS;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLiveRoomGetsTheGamesRooms() {
        final AtomicReference<List<MobileLiveRoomListItemEntity>> rooms = new AtomicReference<>();
        // Built with game g1 and asked for page 1 of 20. Only onResult records anything, so a
        // failure or a network error leaves rooms empty and the wait below sees nothing.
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
        await(rooms);

        // The body is the failure message, and it must name the game g1.
        assertTrue(server.body, server.body.contains("g1"));
        // Both rooms arrive, in the order the server listed them: 11 first, then 12.
        assertEquals(2, rooms.get().size());
        assertEquals(11L, rooms.get().get(0).getRoomId());
        assertEquals(12L, rooms.get().get(1).getRoomId());
    }

    @Test
    public void aCachedPageAnswersWhenTheServerIsGone() {
        final AtomicReference<MPSquareGameRoomListEntity> first = new AtomicReference<>();
        // The cache flag is true, and the same game, page and size are repeated in the second
        // call.
        new SquareRoomListProtocol().loadRooms("g2", 1, 10, true, new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity data) {
                first.set(data);
            }
        });
        await(first);
        // With the server stopped after the first answer, the second call can succeed only from
        // what the first one left behind.
        server.stop();

        final AtomicReference<MPSquareGameRoomListEntity> again = new AtomicReference<>();
        new SquareRoomListProtocol().loadRooms("g2", 1, 10, true, new NetworkCallbacks.RequestCallback<MPSquareGameRoomListEntity>() {
            @Override
            public void onSuccess(MPSquareGameRoomListEntity data) {
                again.set(data);
            }
        });
        await(again);
        // The page still holds both rooms with 11 first, as the server's first answer listed them.
        assertEquals(2, again.get().roomList.size());
        assertEquals(11L, again.get().roomList.get(0).roomId);
    }
}
