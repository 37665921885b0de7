/*
 * Drives the full room page under Robolectric. The router is asked to enter room 3201 from a plain
 * activity, the started intent is used to build the room activity, and a local server answers the
 * requests. A highlight push then goes through the static SocketManager to the room. The test
 * follows it to the banner, to the history request on tap, to the video list and to the back
 * button's playing state across pause and resume. tearDown puts back the static state the test
 * alters (the suspend manager's interval, ConfigProvider, LiveRoomConfig), so later tests start
 * clean.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoSuspendManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBackBtn;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game room's highlight video (socket 302707) comes up as a banner over the room; a tap on the
 * banner asks for the room's highlight videos and lists them, with a back button whose playing mark
 * rests while the room is in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHighLightManagerTest {
    /**
     * Path of the history request; the server's record of it must carry roomId=3201.
     */
    private static final String HISTORY = "/fx/gamelive/history/getRoomHistory";

    /**
     * The test gives it a default answer and per-path answers, and reads back what each path was
     * sent.
     */
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;
    /**
     * The private static displayIntervalSeconds field and the value it held before the test, kept
     * so tearDown can restore it.
     */
    private Field interval;
    private Object shownSeconds;

    @After
    public void tearDown() throws Exception {
        // The interval is restored even when the test fails after changing it. interval stays null
        // if the test failed before reading the field.
        if (interval != null) {
            interval.set(null, shownSeconds);
        }
        if (controller != null) {
            // Runs the room through the rest of its lifecycle so it does not stay resumed into the
            // next test.
            controller.pause().stop().destroy();
        }
        server.stop();
        // These statics hold the config flag and the room that was entered; clearing them keeps
        // the next test from seeing room 3201.
        ConfigProvider.clear();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    @Test
    public void aHighlightOfTheRoomShowsItsBannerAndItsTapListsTheVideos() throws Exception {
        server = new LocalServer("/");
        // Default answer for requests that have no per-path entry, such as those made while
        // entering the room: a liveType 2 room whose star has kugouId 2002.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        server.answers.put(HISTORY, "{\"list\":[{\"recordType\":3,\"recordTitle\":\"triple kill\",\"status\":2,\"isNew\":1,"
                + "\"imageUrl\":\"\",\"videoId\":9,\"videoInfo\":{\"horizontalFileUrl\":\"\",\"horizontalDuration\":10,"
                + "\"verticalFileUrl\":\"\",\"verticalDuration\":10}}],\"hasNext\":0}");
        // Turns on the game_video_enabled flag, which tearDown clears.
        ConfigProvider.update(new JSONObject().put("game_video_enabled", 1));
        // The banner stays up for the configured time after a highlight comes; the suspend manager
        // reads that setting once, when it is first used, so the test gives it 60 s directly.
        interval = GameVideoSuspendManager.class.getDeclaredField("displayIntervalSeconds");
        interval.setAccessible(true);
        shownSeconds = interval.get(null);
        interval.set(null, 60L);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Entering goes through the router, which starts the room activity from the list activity.
        // The loop idles the main looper until that start is recorded or 10 s pass.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 3201, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        // The room is built from the router's own intent so that it carries the entry data.
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        FALiveRoomInOneActivity room = controller.get();
        end = System.currentTimeMillis() + 10000;
        // Room setup finishes asynchronously. Waiting until LiveRoomConfig reports room 3201 makes
        // sure the push below reaches an entered room.
        while (LiveRoomConfig.getRoomId() != 3201 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Highlight push addressed to room 3201, for videoId 9 with highLightType 3.
        SocketManager.dispatch(3201, new SocketMessage(302707, "{\"cmd\":302707,\"content\":{\"status\":2,\"picUrl\":\"\","
                + "\"videoUrl\":\"\",\"title\":\"first blood\",\"videoId\":9,\"dynamicId\":\"d9\",\"highLightType\":3}}"));
        // One idle lets the main looper run whatever the dispatch posted before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        View banner = room.findViewById(R.id.game_room_video_banner);
        assertNotNull("the highlight panel was not laid over the room", banner);
        assertEquals(View.VISIBLE, room.findViewById(R.id.game_room_video_panel_root).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner title is the push's title after a fixed prefix.
        assertEquals("刚刚发生：first blood", ((TextView) banner.findViewById(R.id.title)).getText().toString());

        // The taps' throttle is static, and an earlier test's clock may have run further.
        ClickThrottle.setLastTimestamp(SystemClock.elapsedRealtime() - 1000);
        // The tap starts the history request. The loop idles and sleeps 20 ms between polls so the
        // reply can arrive, for up to 10 s.
        banner.performClick();
        View videos = room.findViewById(R.id.game_room_video_list);
        end = System.currentTimeMillis() + 10000;
        while (videos.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The list must have come from the history path, queried for this room.
        assertTrue(server.requests.containsKey(HISTORY));
        assertTrue(server.requests.get(HISTORY).contains("roomId=3201"));
        assertEquals(View.VISIBLE, videos.getVisibility());

        GameHighLightVideoBackBtn back = room.findViewById(R.id.game_room_video_back_btn);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Pausing the room clears the back button's playing mark, and resuming sets it again.
        controller.pause();
        assertFalse(back.getPlaying());
        controller.resume();
        assertTrue(back.getPlaying());
    }
}
