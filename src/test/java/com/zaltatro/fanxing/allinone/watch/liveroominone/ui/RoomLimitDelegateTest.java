/*
 * Robolectric tests for the limit overlay of a restricted room. The server marks room 1001 as
 * limited. The tests check the overlay's trial bar and tip, the ticket button's redirect to login,
 * a retry that asks the socket info again and lifts the limit, and a kick delivered as a socket
 * message. Every test enters through enterLimitedRoom. It routes to the room as a list page would,
 * builds the room activity from the started intent and pumps the main looper until the overlay is
 * visible. The user session, LiveRoomConfig and ConfigProvider are static, so setUp forces a guest
 * and tearDown resets the room state and configuration.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A limited room (a concert's ticket) shows, once it is entered, the limit's overlay with its
 * trial bar (no picture plays here, so the trial has not started): the limit's tip, and the ticket
 * button, which sends a guest to the login first.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLimitDelegateTest {
    /**
     * Only enterLimitedRoom answers this path. Its answer is a limited room with the trial not
     * started (tryWatchStatus 0).
     */
    private static final String LIMIT_INFO = "/mfx/musician/concert/limitInfo";
    /** The room's socket info, at the address that the configuration gives its key (FxUrlKeys.socketInfo). */
    private static final String SOCKET_INFO = "/mps/room/socketInfo";

    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // This room answer carries no userId, so the star is known only by kugou id 2002. The
        // retry test swaps in an answer that adds user 3003.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        // A guest: the session is static and an earlier test may have logged in.
        UserSession.clearSession();
        // Together with the clear above, this leaves no logged-in user from an earlier test, so
        // the ticket button takes the guest path to the login.
        UserSession.setLoggedIn(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
        // The shown-limit flag is static too. It is reset with the other room state so each test
        // enters with the limit not yet shown.
        LiveRoomConfig.setLimitShown(false);
        // Drops the socket-info address that the retry test writes into the configuration.
        ConfigProvider.clear();
    }

    /** Enters the room 1001 whose limit (a concert's ticket) the server gives, and waits for its overlay. */
    private View enterLimitedRoom() {
        // A roomLimitStatus of 1 makes the room limited, and the retry test lifts it with 0. The
        // tip and button texts given here are asserted verbatim in the first test.
        server.answers.put(LIMIT_INFO, "{\"roomLimitStatus\":1,\"limitTypes\":\"5\",\"concertId\":7,"
                + "\"roomLimitTips\":\"The concert needs a ticket\",\"skipBtnText\":\"Buy a ticket\",\"tryWatchStatus\":0}");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Refer 2103 and no official channel mark, so this is a plain room entry for room 1001 of
        // star 2002.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, 1001, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();

        View overlay = controller.get().findViewById(R.id.fa_liveroom_limit_overlay);
        end = System.currentTimeMillis() + 10000;
        // The overlay appears only after the limit answer is handled. The looper is pumped until
        // the overlay is visible or ten seconds pass, and the assertion below fails if it is still
        // hidden.
        while (overlay.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, overlay.getVisibility());
        return overlay;
    }

    @Test
    public void aLimitedRoomShowsItsLimitOverTheRoom() {
        View overlay = enterLimitedRoom();
        // The limit request must carry the entered room id 1001 somewhere in its query.
        assertTrue(server.requests.get(LIMIT_INFO).contains("1001"));
        assertTrue(LiveRoomConfig.isWatchRestricted());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.limit_try_watch_row).getVisibility());
        assertEquals("The concert needs a ticket", ((TextView) overlay.findViewById(R.id.limit_try_watch_marquee)).getText().toString());
        TextView skip = overlay.findViewById(R.id.limit_skip_button);
        assertEquals("Buy a ticket", skip.getText().toString());

        // A guest's tap on the ticket button goes to the login first.
        skip.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login was not opened", login);
        assertEquals("com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void theRetryAsksForTheRoomsLimitWithItsStarAndLiftsAnEndedOne() throws Exception {
        // Adds star user id 3003 to the room answer before entering. The retry's socket-info query
        // can then be checked for roomUserId=3003 alongside starId=2002.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"userId\":3003,\"nickName\":\"star\"}}";
        View overlay = enterLimitedRoom();
        // Set after the room is entered, so the retry reads this address for the socket-info key.
        ConfigProvider.update(new JSONObject().put("api.mfanxing.get_socket_info", "http://127.0.0.1" + SOCKET_INFO));
        // Status 1 with roomLimitStatus 0 is the answer that ends the limit, which the loop below
        // waits to see as a hidden overlay.
        server.answers.put(SOCKET_INFO, "{\"status\":1,\"data\":{\"roomLimitStatus\":0}}");

        overlay.findViewById(R.id.limit_retry_button).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Pumped until the overlay leaves VISIBLE. Both GONE and INVISIBLE pass the final check.
        while (overlay.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String query = server.requests.get(SOCKET_INFO);
        // The query itself is the failure message, so a missing parameter shows what was actually
        // sent.
        assertTrue(query, query.contains("roomId=1001") && query.contains("roomUserId=3003") && query.contains("starId=2002"));
        assertTrue(overlay.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aKickFromTheLimitReachesAViewerWhoWatchesUnderIt() {
        enterLimitedRoom();
        // A kick message with command 305202 whose content carries the tip and the leave-button
        // text. Both roomId and userId are set to 1001, the id of the entered room.
        SocketMessage kick = new SocketMessage(305202, "{\"cmd\":305202,\"content\":{\"tips\":\"The ticket is used on another phone\",\"exitBtn\":\"Leave\"}}");
        kick.roomId = 1001;
        kick.userId = 1001;
        // Dispatched straight into the socket manager. A single looper pump afterwards must be
        // enough for the dialog to show.
        SocketManager.dispatch(kick);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the kick was not shown", dialog);
        assertTrue(dialog.isShowing());
        ArrayList<View> tips = new ArrayList<>();
        // Searches the dialog's whole view tree for the tip text, and exactly one view must show
        // it.
        dialog.getWindow().getDecorView().findViewsWithText(tips, "The ticket is used on another phone", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tips.size());
    }
}
