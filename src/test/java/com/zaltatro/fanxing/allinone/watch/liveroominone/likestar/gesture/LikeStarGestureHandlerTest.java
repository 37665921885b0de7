/*
 * Enters room 1001 the way a room list does, through FALiveRoomRouter, and builds the room page
 * from the intent it starts. It then sends a synthetic down and up at the centre of the window and
 * reads which refused-clear report, if any, the tap added to StatisticsReporter. Both tests share
 * the server answer set in setUp. tearDown destroys the page and clears LiveRoomConfig's entered
 * room, so the next test starts with no room.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A single tap on the room page reaches the room's tap handler: where the room cannot clear its
 * screen by a tap, the tap is reported as a refused clear ("1"), and while a mic is connected as
 * refused for the mic ("2").
 */
@RunWith(RobolectricTestRunner.class)
public class LikeStarGestureHandlerTest {
    private LocalServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the page, and so a test can drive its lifecycle
     * directly.
     */
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // server.answer is the reply for any path without its own answer, here the enter info
        // naming star 2002.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // LiveRoomConfig is static, so the entered room and its entity are cleared for the next
        // test.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    private FALiveRoomInOneActivity enterRoom(int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The router asks for the room's enter info before it starts the page, so the page's
        // intent arrives only after the main looper has run.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // Idles and polls the list activity's started intents for up to ten seconds; the assert
        // below names the failure if none came.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // The page sets the room id as it enters the room during setup and the work that follows.
        // Waiting for LiveRoomConfig to report 1001 makes sure the room is entered before any tap.
        while (LiveRoomConfig.getRoomId() != roomId && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(roomId, LiveRoomConfig.getRoomId());
        return controller.get();
    }

    private static void tap(Activity room) {
        // Taps at the centre of the decor view; the down and up below share the point, a 50 ms gap
        // and meta state 0.
        float x = room.getWindow().getDecorView().getWidth() / 2f;
        float y = room.getWindow().getDecorView().getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        room.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The last refused-clear report (the reporter keeps only its latest events, so none is found by index). */
    private static StatisticsReporter.Event lastClearError() {
        List<StatisticsReporter.Event> events = StatisticsReporter.getEvents();
        // Scans from the newest event back, so the latest refused-clear report is the one
        // returned.
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("fx_room_clear_screen_error_click".equals(events.get(i).eventId)) {
                return events.get(i);
            }
        }
        return null;
    }

    /** Taps the room and answers the refused-clear report that the tap made ("1", "2"), or null for none. */
    private static String tapAndReadClearError(Activity room) {
        StatisticsReporter.Event before = lastClearError();
        tap(room);
        StatisticsReporter.Event after = lastClearError();
        // Compares by identity. If the tap added no report, the latest is still the same object as
        // before and the answer is null. For example, with report E1 present and a tap that adds
        // E2 with params ["1"], the answer is "1".
        return after == null || after == before ? null : after.params.get(0);
    }

    @Test
    public void aTapOnTheRoomIsReportedAsARefusedClear() {
        FALiveRoomInOneActivity room = enterRoom(1001);

        assertEquals("1", tapAndReadClearError(room));

        // The post is not followed by idling, so the next tap is expected to see the connected mic
        // and report "2" instead of "1".
        EventBus2.getDefault().post(new ConnectMicEvent());
        assertEquals("2", tapAndReadClearError(room));
    }

    @Test
    public void aTapStillReachesTheRoomAfterItWasPausedAndResumed() {
        FALiveRoomInOneActivity room = enterRoom(1001);

        // Pauses and resumes the page before tapping, to check that the tap still reaches the
        // room's handler after that cycle.
        controller.pause().resume();
        assertEquals("1", tapAndReadClearError(room));
    }
}
