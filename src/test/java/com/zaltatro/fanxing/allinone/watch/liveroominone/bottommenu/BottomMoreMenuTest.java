/*
 * Enters a real room page against a LocalServer and works its bottom bar's more button and the
 * menu dialog's grid as a user would. enterRoom starts the room through FALiveRoomRouter from a
 * blank list activity, builds FALiveRoomInOneActivity from the started intent, and waits for
 * LiveRoomConfig to hold the room id. allowTap comes before every click, because ClickThrottle
 * drops taps that follow another too soon. entry lays the grid out so its view holders exist. Each
 * test sets the login state through UserSession and the server's enter answer before entering.
 * tearDown destroys the room and resets the static room config.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bottom bar's more button opens the room's more menu with the room's entries (the defaults
 * while the server has sent none); an entry that needs a login starts the login instead and the
 * menu stays, one that does not closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMoreMenuTest {
    private LocalServer server;
    /**
     * Kept so tearDown can destroy the room a test entered. It stays null if the test failed
     * before the build.
     */
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
    }

    @After
    public void tearDown() {
        // Null when enterRoom never built the room, for example when waiting for the intent timed
        // out.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    private FALiveRoomInOneActivity enterRoom(int roomId) {
        return enterRoom(roomId, false);
    }

    /**
     * mobile sets the router's live room type; the share test enters a mobile room.
     */
    private FALiveRoomInOneActivity enterRoom(int roomId, boolean mobile) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The blank activity is the list the room is opened from. The entity's room id is what the
        // wait below compares against.
        FALiveRoomRouter.obtain().setLiveRoomType(mobile).setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls the main looper until the router has started the room page, for at most ten
        // seconds.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // The room id is set once entering completes, so the page is returned only after that.
        while (LiveRoomConfig.getRoomId() != roomId && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(roomId, LiveRoomConfig.getRoomId());
        return controller.get();
    }

    /** The taps' throttle is static: an earlier tap (of this or another test) must not drop the next. */
    private static void allowTap() throws Exception {
        // Reflection reaches the throttle's private static last-tap time. Setting it to 0 removes
        // earlier taps but leaves the clock-start window, so the looper clock is moved past that
        // window next.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        // A tap within a second of the last one (or of the clock's start) is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private static View entry(RecyclerView grid, int position) {
        // An exact 720 x 600 px measure and layout makes the RecyclerView bind its view holders.
        // Without them, findViewHolderForAdapterPosition would have none to return for the
        // position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 600);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theMoreButtonOpensTheRoomsMenu() throws Exception {
        // A viewer who is not logged in (no login time).
        UserSession.setLastLoginTime(0L);
        // Room 1001 uses the default enter answer from setUp.
        FALiveRoomInOneActivity room = enterRoom(1001);

        allowTap();
        // iF is the more button inside the bottom bar. The click runs synchronously, so the menu
        // is already the latest dialog.
        room.findViewById(R.id.fa_liveroom_bottom_bar).findViewById(R.id.iF).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        assertTrue(menu.isShowing());
        RecyclerView grid = menu.findViewById(R.id.menu_recycler_view);
        // share, customer service, star VIP club, report, boss team, room settings
        assertEquals(6, grid.getAdapter().getItemCount());

        // The report (the fourth entry) needs a login: the login starts and the menu stays.
        allowTap();
        entry(grid, 3).performClick();
        Intent login = null;
        long end = System.currentTimeMillis() + 10000;
        // The login page is started through the looper, so the loop advances the clock 100 ms at a
        // time until an intent appears or ten seconds pass.
        while (login == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            login = shadowOf(room).getNextStartedActivity();
        }
        assertNotNull("no login was started", login);
        // Only the Login part of the class name is checked.
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        assertTrue(menu.isShowing());

        // Sharing needs none: the menu closes.
        allowTap();
        // Index 0 is the share entry; its tap closes the menu straight away.
        entry(grid, 0).performClick();
        assertFalse(menu.isShowing());
    }

    /** In a mobile room, the share entry opens the room's share panel on the star's card. */
    @Test
    public void theShareEntryOpensTheRoomsSharePanel() throws Exception {
        // A mobile room answer: a mobileLiveRoomInfo block plus a normalRoomInfo carrying room id
        // 1002 and the star's userId.
        server.answer = "{\"liveType\":2,\"mobileLiveRoomInfo\":{\"nickName\":\"star\"},"
                + "\"normalRoomInfo\":{\"roomId\":1002,\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}";
        UserSession.setLastLoginTime(0L);
        FALiveRoomInOneActivity room = enterRoom(1002, true);
        shadowOf(room.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        allowTap();
        room.findViewById(R.id.fa_liveroom_bottom_bar).findViewById(R.id.iF).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        RecyclerView grid = menu.findViewById(R.id.menu_recycler_view);

        allowTap();
        entry(grid, 0).performClick();
        // Runs the posted work so the share panel has been shown before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        // The latest showing dialog must differ from the menu, and share_pager marks it as the
        // share panel.
        assertTrue(share != menu && share.isShowing());
        assertNotNull(share.findViewById(R.id.share_pager));
    }

    /** A logged-in viewer's tap on the report entry opens the report page for the room's star. */
    @Test
    public void theReportEntryOpensTheStarsReport() throws Exception {
        // The report page's address comes from config. A local URL lets the test check the path
        // and query of the started intent.
        ConfigProvider.update(new JSONObject("{\"report_url\":\"http://127.0.0.1/report.html\"}"));
        // Session, login time and flag together make the viewer count as logged in, so the report
        // entry opens its page instead of the login.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // The star's userId 3003 differs from its kugouId 2002. The assert below therefore shows
        // that the userId goes into KEY_KUGOU_ID.
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"userId\":3003,\"nickName\":\"star\"}}";
        try {
            FALiveRoomInOneActivity room = enterRoom(1001);
            allowTap();
            room.findViewById(R.id.fa_liveroom_bottom_bar).findViewById(R.id.iF).performClick();
            RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.menu_recycler_view);
            // Drops the intents started while entering and opening the menu, so the next intent is
            // the report's.
            shadowOf(room).clearNextStartedActivities();

            allowTap();
            entry(grid, 3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent report = shadowOf(room).getNextStartedActivity();
            assertNotNull("no report page was started", report);
            assertEquals("/report.html", report.getData().getPath());
            assertEquals("3003", report.getData().getQueryParameter("KEY_KUGOU_ID"));
        } finally {
            // Config and session are static; they are cleared even on failure so the logged-in
            // state does not reach other tests.
            ConfigProvider.clear();
            UserSession.setLoggedIn(false);
            UserSession.clearSession();
        }
    }
}
