package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room of a list opens the live room page through the app's room router: the room's enter info
 * is asked for first, a room that is live leads by the router's page id to FALiveRoomInOneActivity
 * with the room's id, and the page enters that room: the room list it came from and the room's
 * enter info (a PC room's through its enter request, a mobile room's through the room info request)
 * are what the room's parts read from LiveRoomConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class FALiveRoomInOneActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /** Enters the room through the router from a list page and opens the page it starts. */
    private FALiveRoomInOneActivity enter(FALiveRoomRouter router, int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        router.setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertTrue("the room page was not started", intent != null);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(roomId), intent.getStringExtra("KEY_ROOMID"));

        FALiveRoomInOneActivity room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup().get();
        end = System.currentTimeMillis() + 10000;
        while (LiveRoomConfig.getRoomId() != roomId && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(room.isFinishing());
        assertEquals(roomId, LiveRoomConfig.getRoomId());
        assertEquals(roomId, LiveRoomConfig.getRoomEntity().getCurrent().getRoomId());
        return room;
    }

    @Test
    public void aLiveRoomOfAListOpensTheRoomPage() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\",\"imgPath\":\"c.jpg\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);

        assertTrue(server.query.contains("roomId=1001"));
        assertEquals(2002L, LiveRoomConfig.getStarKugouId());
        assertEquals("star", LiveRoomConfig.getStarNickName());
        assertEquals("c.jpg", LiveRoomConfig.getEnterRoomInfo().getNormalRoomInfo().imgPath);
    }

    @Test
    public void aMobileRoomEntersThroughTheRoomInfoRequest() {
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        enter(FALiveRoomRouter.obtain(), 1001);
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"title\":\"live\",\"nickName\":\"mobile star\"}}";
        enter(FALiveRoomRouter.obtain().setLiveRoomType(true), 1002);

        assertTrue(server.query.contains("roomType=1"));
        assertEquals("live", LiveRoomConfig.getEnterRoomInfo().getMobileLiveRoomInfo().getTitle());
        // The last room's star is not kept for a room without one.
        assertEquals(0L, LiveRoomConfig.getStarKugouId());
        assertEquals("", LiveRoomConfig.getStarNickName());
    }
}
