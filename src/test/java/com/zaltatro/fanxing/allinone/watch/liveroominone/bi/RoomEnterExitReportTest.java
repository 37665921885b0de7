/*
 * Drives a real room entry through AccountJumpHelper.enterLiveRoom and FALiveRoomInOneActivity
 * against a LocalServer. It then reads the BI reports back from Robolectric's ShadowLog. setUp
 * turns logging on and sets a default server answer. tearDown turns logging off, stops the server
 * and resets the static LiveRoomConfig room state. The test waits for the list to start the room,
 * then for the room to record its id, checks the single enter report, and finally destroys the
 * room to produce the exit report.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.livehall.entity.RoomOpenParams;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room entered from a class list of the live hall reports its enter (the list's class and the
 * room's place in it) and, when it is left, its exit with the same source; the BI reports are
 * written to the log.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterExitReportTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // The BI reports go out through the log, so logging must be on for reports() to find them.
        Logger.setLogEnabled(true);
    }

    @After
    public void tearDown() {
        Logger.setLogEnabled(false);
        server.stop();
        // LiveRoomConfig is static and outlives the activity; clearing it keeps this room from
        // leaking into the next test.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /** The BI reports of the event, in the order they were sent. */
    private static List<String> reports(String event) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A report is a log message that starts with the event name followed by a bar, so
            // fx_listpg_rm_enter_room|... matches. Another event whose name only starts with the
            // same text does not match. ShadowLog keeps the test's messages in order, so the list
            // is in send order.
            if (item.msg != null && item.msg.startsWith(event + "|")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void aRoomOfAClassListReportsItsEnterAndExit() throws Exception {
        // Path-specific answer for the enter-info request, with kugouId 2002 matching the entity
        // created below.
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"second\"}}");
        // The room list as a class list (class 5) hands it on for its second room (HomeListFragment.openRoom).
        MobileLiveRoomListEntity rooms = LiveRoomEntityHelper.create(2002L, 1002, "", "second");
        rooms.setBiCategoryId("5");
        // Position 1 is the zero-based index of the second room; the report carries it as
        // roomIndex.
        rooms.setEnterRoomPosition(1);
        rooms.setEnterRoomId(1002);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AccountJumpHelper.enterLiveRoom(list, rooms, "5", 5, new RoomOpenParams(), 2002L, false);

        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // Idling 100 ms at a time also moves the looper's clock, so delayed posts run. It stops
        // once the list has a started intent or ten seconds of wall time have passed.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room was not entered", intent);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the room page is built from it here.
        ActivityController<FALiveRoomInOneActivity> room = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // The room id is set once entering completes, so the reports are read only after it
        // appears.
        while (LiveRoomConfig.getRoomId() != 1002 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1002, LiveRoomConfig.getRoomId());

        // The class and the room's place in the list (the second, index 1), for the room entered.
        List<String> enters = reports("fx_listpg_rm_enter_room");
        assertEquals(enters.toString(), 1, enters.size());
        // The report's extra data is a JSON string embedded in the log line with escaped quotes,
        // hence the backslashes in the match.
        assertTrue(enters.get(0), enters.get(0).contains("cid\\\":\\\"5\\\""));
        assertTrue(enters.get(0), enters.get(0).contains("roomIndex\\\":1"));
        assertTrue(enters.get(0), enters.get(0).contains("rid=1002"));
        assertTrue(reports("fx_listpg_rm_exit_room").isEmpty());

        // Taking the room through pause, stop and destroy is what sends the exit report, which is
        // read right after, synchronously.
        room.pause().stop().destroy();
        List<String> exits = reports("fx_listpg_rm_exit_room");
        assertEquals(exits.toString(), 1, exits.size());
        assertTrue(exits.get(0), exits.get(0).contains("cid\\\":\\\"5\\\""));
        assertTrue(exits.get(0), exits.get(0).contains("roomIndex\\\":1"));
    }
}
