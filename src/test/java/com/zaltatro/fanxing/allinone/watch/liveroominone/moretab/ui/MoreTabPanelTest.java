/*
 * Runs the real live room page against a local server that records each request. setUp answers
 * every path with a room entry and gives the module list path one module holding one web entry.
 * enterRoom routes into a room and waits until the room config takes that id; openTab taps the
 * bottom bar button and waits for rows or the retry; tap lays out the list and clicks one row. The
 * helpers pump the main looper in loops with a ten-second wall-clock limit, because the requests
 * answer asynchronously. tearDown destroys the room and clears the static room config and entity,
 * so the next test starts with no room.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bottom bar's side bar button opens the room's more tab with the modules that the server's
 * module list gives; a tap on an entry with a web link opens it with the room's parameters, and
 * the tab closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabPanelTest {
    /**
     * Used both as the key of this path's answer and to look up the request the server recorded
     * for it.
     */
    private static final String MODULE_LIST = "/activity/register/center/module/list";
    private LocalServer server;
    private ActivityController<FALiveRoomInOneActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Rooted at "/" so that every path is answered: answer serves the room entry, and answers
        // gives the module list path its own body.
        server = new LocalServer("/");
        server.answer = "{\"liveType\":2,\"normalRoomInfo\":{\"kugouId\":2002,\"nickName\":\"star\"}}";
        // One module with one entry of gotoType 0 and a gotoLink; it yields three rows: the title,
        // the entry and the bottom row.
        server.answers.put(MODULE_LIST, "{\"list\":[{\"moduleKey\":\"room_sidebar_00000001\",\"title\":\"play\","
                + "\"contentRows\":1,\"maxFunctions\":4,\"moduleType\":0,\"contentList\":[{\"key\":\"h5game\","
                + "\"title\":\"game\",\"gotoType\":0,\"gotoLink\":\"http://127.0.0.1/game.html\"}]}]}");
    }

    @After
    public void tearDown() {
        // controller stays null when enterRoom failed before building the room.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        // LiveRoomConfig is static, so a room left in it would show up in the next test's room id
        // checks.
        LiveRoomConfig.setEnterRoomInfo(0, null);
        LiveRoomConfig.setRoomEntity(null);
    }

    /**
     * Routes from a plain activity, catches the intent the router starts, builds the room page
     * from that intent and waits for the room to load.
     */
    private FALiveRoomInOneActivity enterRoom(int roomId) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The kugouId 2002 is the same one the server's normalRoomInfo sends back.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomEntityHelper.create(2002L, roomId, "", "star")).setRefer(2103).enter(list);
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        // The router may post its work, so the looper is idled until the start shows up or the
        // time runs out.
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(list).getNextStartedActivity();
        }
        assertNotNull("the room page was not started", intent);
        controller = Robolectric.buildActivity(FALiveRoomInOneActivity.class, intent).setup();
        end = System.currentTimeMillis() + 10000;
        // The room id is set only once the room has loaded, so the loop idles until the config
        // holds the requested id.
        while (LiveRoomConfig.getRoomId() != roomId && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(roomId, LiveRoomConfig.getRoomId());
        return controller.get();
    }

    /** The taps' throttle is static: an earlier tap must not drop the next. */
    private static void allowTap() {
        // Zeroing the last tap and then running the looper's clock forward 1100 ms puts the next
        // tap well after both.
        ClickThrottle.setLastTimestamp(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The bottom bar's side bar button, and the tab's entries once they came (or its retry showed). */
    private static RecyclerView openTab(FALiveRoomInOneActivity room) {
        allowTap();
        // The tab is opened by the view alh inside the bottom bar.
        room.findViewById(R.id.fa_liveroom_bottom_bar).findViewById(R.id.alh).performClick();
        RecyclerView entries = room.findViewById(R.id.more_tab_list);
        View retry = room.findViewById(R.id.more_tab_retry);
        long end = System.currentTimeMillis() + 10000;
        // Stops on rows, on a visible retry, or on the time limit; the caller asserts which one
        // happened.
        while (entries.getAdapter().getItemCount() == 0 && retry.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return entries;
    }

    /** Taps the row at position; the page's next started activity, if any. */
    private static Intent tap(FALiveRoomInOneActivity room, RecyclerView entries, int position) {
        // findViewHolderForAdapterPosition only finds laid-out rows, so the list is measured and
        // laid out at 600 by 1200 first.
        entries.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 600, 1200);
        // Clearing first makes sure the returned intent comes from this tap alone.
        shadowOf(room).clearNextStartedActivities();
        allowTap();
        entries.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(room).getNextStartedActivity();
    }

    @Test
    public void theSideBarButtonOpensTheModulesAndAnEntryOpensItsLink() throws Exception {
        UserSession.setLastLoginTime(0L);
        FALiveRoomInOneActivity room = enterRoom(1001);

        RecyclerView entries = openTab(room);
        // The view three levels above the list is the tab's layer; its visibility tells whether
        // the tab is open.
        View layer = (View) entries.getParent().getParent().getParent();
        assertEquals(View.VISIBLE, layer.getVisibility());
        // The module's title row, its entry, and its bottom row.
        assertEquals(3, entries.getAdapter().getItemCount());
        // The module list request must carry the room entered above.
        assertTrue(server.requests.get(MODULE_LIST), server.requests.get(MODULE_LIST).contains("roomId=1001"));

        // Position 1 is the entry, between the title row at 0 and the bottom row at 2.
        Intent page = tap(room, entries, 1);
        assertNotNull("the entry's page was not opened", page);
        // The room's parameters are appended to the link as its query, so game.html is followed by
        // roomId=1001.
        assertTrue(page.toUri(0), page.toUri(0).contains("game.html?roomId=1001"));
        assertEquals(View.GONE, layer.getVisibility());
    }

    /** An entry that needs a login starts the login for a viewer who is not logged in, and the tab stays. */
    @Test
    public void anEntryThatNeedsALoginStartsTheLogin() throws Exception {
        // Inserts mustLogin 1 just before the entry's gotoType, the only place where that key
        // appears.
        server.answers.put(MODULE_LIST, server.answers.get(MODULE_LIST).replace("\"gotoType\"", "\"mustLogin\":1,\"gotoType\""));
        UserSession.setLastLoginTime(0L);
        FALiveRoomInOneActivity room = enterRoom(1001);
        RecyclerView entries = openTab(room);

        Intent login = tap(room, entries, 1);
        assertNotNull("no login was started", login);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        // Unlike a plain entry, the tab layer stays visible while the login runs.
        assertEquals(View.VISIBLE, ((View) entries.getParent().getParent().getParent()).getVisibility());
    }

    /** A module list that fails leaves the tab with its retry, whose tap asks for the list again. */
    @Test
    public void aFailedListOffersItsRetry() throws Exception {
        UserSession.setLastLoginTime(0L);
        FALiveRoomInOneActivity room = enterRoom(1001);
        // The status is switched to 500 after the room has loaded, so only the module list request
        // fails.
        server.status = 500;
        openTab(room);
        View retry = room.findViewById(R.id.more_tab_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Set back to 200 before the retry, so the second request succeeds.
        server.status = 200;
        retry.performClick();
        RecyclerView entries = room.findViewById(R.id.more_tab_list);
        long end = System.currentTimeMillis() + 10000;
        // The retry's request answers asynchronously, so the looper is idled until rows arrive or
        // the time runs out.
        while (entries.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(3, entries.getAdapter().getItemCount());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
