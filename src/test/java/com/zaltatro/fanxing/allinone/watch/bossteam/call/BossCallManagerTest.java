/*
 * Starts BossTeamCallHelper on the Robolectric application, posts a LoginStateEvent, then
 * dispatches protobuf pushes through AgentSocketManager.dispatch by command number and checks
 * which dialog Activity the application was asked to start. A LocalServer gives every HTTP request
 * a status 1 body, with answers per path added where a test needs them. Dialog activities are
 * built from the captured Intent and their positive button clicked; the resulting request does not
 * finish synchronously, so those tests poll the main looper for up to ten seconds.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.BossJoinTeamProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.CallRedPacketProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb.InviteGroupContentProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.manager.AgentSocketManager;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The boss team's pushes, heard from the main page's start (BossTeamCallHelper) once the user logs
 * in: an invite opens its dialog and joining answers it; a call red packet for another room opens
 * the call dialog, which takes the user into that room.
 */
@RunWith(RobolectricTestRunner.class)
public class BossCallManagerTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // server.path and server.body hold what the server last received, which the invite test
        // inspects.
        server = new LocalServer("/");
        // The body used for any path that has no entry of its own in answers.
        server.answer = "{\"status\":1,\"data\":{}}";
        app = RuntimeEnvironment.getApplication();
        // A main frame that an earlier test left open keeps the helper, and its manager, on that
        // test's application: its dialogs would start there.
        BossTeamCallHelper.release();
        BossTeamCallHelper.init(app);
        // The 257 event is posted after init, so the helper is already registered to hear it.
        EventBus2.getInstance().post(new LoginStateEvent(257));
    }

    @After
    public void tearDown() {
        // The same 260 event the logout test posts before checking that pushes start nothing.
        EventBus2.getInstance().post(new LoginStateEvent(260));
        // The release happens after the login change and before the server stops; release alone is
        // enough to stop pushes, as the last test shows.
        BossTeamCallHelper.release();
        server.stop();
    }

    @Test
    public void inviteOpensItsDialogAndJoiningAnswersIt() {
        // Command 6001002 carries an InviteGroupContent, and bossGroupId 77 is what the join
        // request must send later.
        AgentSocketManager.dispatch(6001002, InviteGroupContentProtocol.InviteGroupContent.newBuilder()
                .setBossGroupId(77).setManagerKugouId(5).build());
        // getNextStartedActivity takes the intent off the application's queue, so each check sees
        // only starts it has not yet consumed.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no invite dialog", started);
        assertEquals(BossInviteDialogActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the dialog page through its start, which shows its AlertDialog, so the latest
        // dialog is that one.
        Robolectric.buildActivity(BossInviteDialogActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Idles the main looper so posted callbacks run, sleeping 20 ms between tries, until the
        // server has a path or 10000 ms, that is 10 seconds, have passed.
        long end = System.currentTimeMillis() + 10000;
        while (server.path == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        // String.valueOf turns a path still null after the timeout into "null", so the assertion
        // fails with that message instead of a NullPointerException.
        assertTrue(String.valueOf(server.path), String.valueOf(server.path).endsWith("dealInvite"));
        assertTrue(server.body, server.body.contains("77"));
    }

    @Test
    public void callRedPacketOpensItsDialogWhichEntersTheRoom() {
        // Command 6001001 with room 99 and leftTime 30000; the room id is what the entered room
        // must receive.
        AgentSocketManager.dispatch(6001001, CallRedPacketProtocol.CallRedPacket.newBuilder()
                .setRedPacketId(3).setRoomId(99).setLeftTime(30000).build());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no call dialog", started);
        assertEquals(BossCallDialogActivity.class.getName(), started.getComponent().getClassName());
        // Added before the dialog page is built, so the enterInfo request that the click causes
        // gets a liveType answer instead of the default body.
        server.answers.put("/mfx-rt-show/mo/room/enterInfo", "{\"liveType\":2}");
        BossCallDialogActivity page = Robolectric.buildActivity(BossCallDialogActivity.class, started).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent room = null;
        long end = System.currentTimeMillis() + 10000;
        while (room == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Started activities are read from the dialog page here rather than the application,
            // because the room is started from that Activity.
            room = shadowOf(page).getNextStartedActivity();
            if (room == null) {
                sleep();
            }
        }
        assertNotNull("the room was not entered", room);
        // The room id arrives as the string "99" although the push carried a number, together with
        // the boss-team flag set to true.
        assertEquals("99", room.getStringExtra("KEY_ROOMID"));
        assertTrue(room.getBooleanExtra("KEY_IS_FROM_BOSS_TEAM", false));
    }

    @Test
    public void joinPushAboutTheUsersOwnJoinOpensTheJoinDialog() {
        // Kugou id 5 matches the push's kugouId, which makes the push about the user's own join;
        // finally resets the session to 0 and an empty token.
        UserSession.setKugouSession(5, "token");
        try {
            AgentSocketManager.dispatch(6001003, BossJoinTeamProtocol.JoinContent.newBuilder()
                    .setKugouId(5).build());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull("no join dialog", started);
            assertEquals(BossJoinDialogActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            UserSession.setKugouSession(0, "");
        }
    }

    @Test
    public void pushesStopWhenTheUserLogsOut() {
        // After the 260 event, the same invite push that opens a dialog in the first test starts
        // no activity.
        EventBus2.getInstance().post(new LoginStateEvent(260));
        AgentSocketManager.dispatch(6001002, InviteGroupContentProtocol.InviteGroupContent.newBuilder()
                .setBossGroupId(77).build());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushesStopWhenTheMainPageEnds() {
        // release alone, without any login event, is enough for the push to start nothing.
        BossTeamCallHelper.release();
        AgentSocketManager.dispatch(6001002, InviteGroupContentProtocol.InviteGroupContent.newBuilder()
                .setBossGroupId(77).build());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Waits 20 ms between looper idles; an interrupt during the wait is restored on the thread
     * rather than lost.
     */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
