package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.history.HistoryRecordActivity;
import com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main frame's tabs under the manifest's Application: each shows the list that the local server
 * answers, and a row leads where the app's own click sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTabsTest {

    private static final String LIST_IN_ROOM = "/platform_business_service/star_dynamic/v3/listInRoom";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        MainFramePagesTest.resetThrottle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MainFrameActivity start() {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return frame;
    }

    private static Fragment tab(MainFrameActivity frame, int index) {
        LazyLoadViewPager pager = frame.findViewById(R.id.tab_viewpager);
        return frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    @Test
    public void theLiveHallShowsTheHotRoomsAndATapEntersTheRoom() throws Exception {
        // The list's typed callback reads the whole answer as the page.
        server.answers.put("/mfanxing-home/live/hot/list",
                "{\"hasNextPage\":0,\"list\":[{\"roomId\":1001,\"kugouId\":2002,\"userId\":3,\"nickName\":\"star\"}]}");
        server.answers.put("/mfx-rt-show/mo/room/enterInfo",
                "{\"liveType\":2,\"normalRoomInfo\":{\"userId\":3,\"kugouId\":2002,\"nickName\":\"star\"}}");
        MainFrameActivity frame = start();

        View home = tab(frame, 0).getView();
        MainFramePagesTest.awaitText("star", home);
        View row = (View) MainFramePagesTest.find(home, "star").getParent();
        row.performClick();

        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(frame).getNextStartedActivity();
        }
        assertTrue("the room page was not started", intent != null);
        assertEquals(FALiveRoomInOneActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("KEY_ROOMID"));
    }

    @Test
    public void theLiveHallShowsTheOfficialRecommendationAtItsConfiguredPlace() throws Exception {
        ConfigProvider.update(new JSONObject().put("official_recommend_index", 3));
        try {
            server.answers.put("/mfanxing-home/live/hot/list", "{\"hasNextPage\":0,\"list\":["
                    + "{\"roomId\":1,\"nickName\":\"r1\"},{\"roomId\":2,\"nickName\":\"r2\"},{\"roomId\":3,\"nickName\":\"r3\"}]}");
            server.answers.put("/mfx/cdn/official_choice", "{\"status\":1,\"data\":{\"list\":[{\"title\":\"Pick of the day\"}]}}");
            MainFrameActivity frame = start();

            View home = tab(frame, 0).getView();
            MainFramePagesTest.awaitText("Pick of the day", home);
            View tile = MainFramePagesTest.find(home, "Pick of the day");
            while (!(tile.getParent() instanceof RecyclerView)) {
                tile = (View) tile.getParent();
            }
            // An odd index moves to the start of its row: after the first two rooms.
            assertEquals(2, ((RecyclerView) tile.getParent()).getChildAdapterPosition(tile));
        } finally {
            ConfigProvider.clear();
        }
    }

    /** With the page request switch off, a logged-in user's live follows come before a first page that shows none. */
    @Test
    public void theLiveHallPutsTheUsersLiveFollowsBeforeAFirstPageWithoutThem() throws Exception {
        ConfigProvider.update(new JSONObject().put("recommend_page_request_switch", 0));
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            server.answers.put("/mfanxing-home/live/hot/list", "{\"hasNextPage\":0,\"list\":[{\"roomId\":1,\"nickName\":\"hot\"}]}");
            server.answers.put("/mfx/focus/liveStarFollowList",
                    "{\"status\":1,\"data\":{\"list\":[{\"roomId\":7,\"kugouId\":70,\"nickName\":\"fav\",\"status\":1}]}}");
            MainFrameActivity frame = start();

            View home = tab(frame, 0).getView();
            MainFramePagesTest.awaitText("fav", home);
            View fav = MainFramePagesTest.find(home, "fav");
            while (!(fav.getParent() instanceof RecyclerView)) {
                fav = (View) fav.getParent();
            }
            RecyclerView list = (RecyclerView) fav.getParent();
            assertEquals(0, list.getChildAdapterPosition(fav));
            MainFramePagesTest.awaitText("hot", home);
        } finally {
            ConfigProvider.clear();
            UserSession.clearSession();
            UserSession.setLoggedIn(false);
        }
    }

    /** A long press on a room opens the dislike dialog; not wanting its anchor takes the room out and tells the server. */
    @Test
    public void aLongPressOnALiveRoomLetsTheUserDislikeItsAnchor() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        try {
            server.answers.put("/mfanxing-home/live/hot/list", "{\"hasNextPage\":0,\"list\":[{\"roomId\":1,\"kugouId\":11,"
                    + "\"nickName\":\"gone\",\"category\":[{\"cid\":5,\"name\":\"Dance\"}]},{\"roomId\":2,\"nickName\":\"stays\"}]}");
            MainFrameActivity frame = start();

            View home = tab(frame, 0).getView();
            MainFramePagesTest.awaitText("gone", home);
            assertTrue(((View) MainFramePagesTest.find(home, "gone").getParent()).performLongClick());
            ShadowDialog.getLatestDialog().findViewById(R.id.fx_home_star_tv).performClick();

            long end = System.currentTimeMillis() + 10000;
            while (!server.requests.containsKey("/mfanxing-home/dislike/anchor") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue("the dislike was not sent", server.requests.containsKey("/mfanxing-home/dislike/anchor"));
            // The removed tile leaves once the list's animation has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue("the room still shows", MainFramePagesTest.find(home, "gone") == null);
            assertTrue(MainFramePagesTest.find(home, "stays") != null);
        } finally {
            UserSession.clearSession();
            UserSession.setLoggedIn(false);
        }
    }

    /** A scroll of the live hall that ends while the next page it asked for still loads leaves the list idle. */
    @Test
    public void aScrollThatEndsWhileTheNextPageLoadsLeavesTheLiveHallIdle() throws Exception {
        server.answers.put("/mfanxing-home/live/hot/list", "{\"hasNextPage\":1,\"list\":["
                + "{\"roomId\":1,\"nickName\":\"r1\"},{\"roomId\":2,\"nickName\":\"r2\"}]}");
        MainFrameActivity frame = start();
        View home = tab(frame, 0).getView();
        MainFramePagesTest.awaitText("r1", home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainLiveTabFragment live = null;
        for (Fragment page : tab(frame, 0).getChildFragmentManager().getFragments()) {
            if (page instanceof MainLiveTabFragment) {
                live = (MainLiveTabFragment) page;
            }
        }
        View tile = MainFramePagesTest.find(live.getView(), "r1");
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        RecyclerView list = (RecyclerView) tile.getParent();

        // The list moves and, at its end, asks for the next page; it stops before that page is in.
        list.smoothScrollBy(0, 10);
        assertTrue(live.scrolling);
        list.stopScroll();
        assertFalse(live.scrolling);
    }

    /** The third bottom tab holds the dynamics pages; a tap on one of its tabs shows that page. */
    private static View dynamicsPage(MainFrameActivity frame, int page) {
        frame.findViewById(R.id.main_bottom_tab_love_show).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View dynamics = tab(frame, 2).getView();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) dynamics.findViewById(R.id.fa_pager_title_strip_2)).getChildAt(0);
        tabs.getChildAt(page).performClick();
        return dynamics;
    }

    @Test
    public void theDynamicsTabsFeedShowsTheDynamics() throws Exception {
        // The loader's typed callback reads the whole answer as the page.
        server.answers.put("/platform_business_service/star_dynamic/v3/videoList", "{\"list\":[{\"id\":\"9\","
                + "\"contentTitle\":\"Hello feed\",\"starInfo\":{\"kugouId\":6,\"nickName\":\"Fay\"}}]}");
        MainFrameActivity frame = start();

        View dynamics = dynamicsPage(frame, 0);
        MainFramePagesTest.awaitText("Hello feed", dynamics);
    }

    /** A card's avatar opens its author's page by user id; the page asks the info by it and the dynamics by the kugou id it gives. */
    @Test
    public void aFeedCardsAvatarOpensTheAuthorsPageByTheirUserId() throws Exception {
        server.answers.put("/platform_business_service/star_dynamic/v3/videoList", "{\"list\":[{\"id\":\"9\","
                + "\"contentTitle\":\"Hello feed\",\"starInfo\":{\"kugouId\":5001,\"userId\":6001,\"nickName\":\"Fay\"}}]}");
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":5001,\"userId\":6001,\"nickName\":\"Fay\"}");
        MainFrameActivity frame = start();
        View dynamics = dynamicsPage(frame, 0);
        MainFramePagesTest.awaitText("Hello feed", dynamics);
        MainFramePagesTest.resetThrottle();
        dynamics.findViewById(R.id.dynamics_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertEquals(6001L, intent.getLongExtra("KEY_USER_ID", 0L));
        assertFalse(intent.hasExtra("kugId"));

        UserInformationNewActivity page = Robolectric.buildActivity(UserInformationNewActivity.class, intent).setup().get();
        MainFramePagesTest.awaitText("Fay", page.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.containsKey(LIST_IN_ROOM) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(server.requests.get("/mfx/user/guest/info").endsWith("userId=6001"));
        assertTrue(server.requests.get(LIST_IN_ROOM), server.requests.get(LIST_IN_ROOM).contains("starKugouId=5001&"));
    }

    @Test
    public void theDynamicsTabsVideoPageShowsTheHotVideos() throws Exception {
        // The list's typed callback reads the whole answer as the page.
        server.answers.put("/fxservice/offline_content/hot_video/list", "{\"hasNext\":0,\"list\":[{\"id\":\"7\","
                + "\"shortVideoEntity\":{\"title\":\"Clip one\"},\"starInfo\":{\"nickName\":\"Dora\"}}]}");
        MainFrameActivity frame = start();

        // The dynamics pages' third tab is the hot video page.
        View dynamics = dynamicsPage(frame, 2);

        MainFramePagesTest.awaitText("Clip one", dynamics);
        MainFramePagesTest.awaitText("Dora", dynamics);
    }

    /** With the song tab on, the video page has the hot songs page beside its hot videos. */
    @Test
    public void theDynamicsTabsVideoPageWithTheSongTabShowsTheHotVideos() throws Exception {
        server.answers.put("/fxservice/offline_content/hot_video/list", "{\"hasNext\":0,\"list\":[{\"id\":\"7\","
                + "\"shortVideoEntity\":{\"title\":\"Clip one\"},\"starInfo\":{\"nickName\":\"Dora\"}}]}");
        MainFrameActivity frame = start();
        // The first update moves the stored configuration to this run's own (the page reloads it
        // on each update), so that the value set here is taken out of the same store at the end.
        ConfigProvider.update(new JSONObject());
        ConfigProvider.update(new JSONObject().put("song_tab_enabled", 1));
        try {
            View dynamics = dynamicsPage(frame, 2);
            MainFramePagesTest.awaitText("Clip one", dynamics);
            ViewPager pages = dynamics.findViewById(R.id.fx_find_dynamics_viewpager);
            assertEquals(2, pages.getAdapter().getCount());
            pages.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, pages.getCurrentItem());
        } finally {
            ConfigProvider.update(new JSONObject().put("song_tab_enabled", JSONObject.NULL));
        }
    }

    /** In the tab list mode, a list of one tab other than the recommend tab opens on that tab. */
    @Test
    public void theDynamicsTabsListOfOneTabShowsItsVideos() throws Exception {
        server.answers.put("/offline_content/hot_video/tabList", "[{\"tab\":3,\"name\":\"Dance\"}]");
        server.answers.put("/fxservice/offline_content/hot_video/list", "{\"hasNext\":0,\"list\":[{\"id\":\"7\","
                + "\"shortVideoEntity\":{\"title\":\"Clip one\"},\"starInfo\":{\"nickName\":\"Dora\"}}]}");
        MainFrameActivity frame = start();
        // The first update moves the stored configuration to this run's own (the page reloads it
        // on each update), so that the value set here is taken out of the same store at the end.
        ConfigProvider.update(new JSONObject());
        ConfigProvider.update(new JSONObject().put("find_tab_mode", 1));
        try {
            View dynamics = dynamicsPage(frame, 2);
            MainFramePagesTest.awaitText("Clip one", dynamics);
            assertTrue(server.requests.containsKey("/offline_content/hot_video/tabList"));
        } finally {
            ConfigProvider.update(new JSONObject().put("find_tab_mode", JSONObject.NULL));
        }
    }

    @Test
    public void theLiveHallsHistoryEntryOpensTheWatchedRooms() throws Exception {
        server.answers.put("/home/mo/history/listV2",
                "[{\"title\":\"today\",\"content\":[{\"nickName\":\"Eve\",\"roomId\":5,\"kugouId\":6}]}]");
        MainFrameActivity frame = start();

        tab(frame, 0).getView().findViewById(R.id.fx_livehall_top_bar_history).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertTrue("the history page was not started", intent != null);
        assertEquals(HistoryRecordActivity.class.getName(), intent.getComponent().getClassName());

        HistoryRecordActivity page = Robolectric.buildActivity(HistoryRecordActivity.class, intent).setup().get();
        MainFramePagesTest.awaitText("Eve", page.getWindow().getDecorView());
    }

    @Test
    public void theMessageTabsSquareShowsTheUsersThere() throws Exception {
        server.answers.put("/mfx/msgcenter/square/list", "{\"status\":1,\"data\":[{\"toKugouId\":9,\"nickName\":\"Ivy\"}]}");
        MainFrameActivity frame = start();

        // The second bottom tab is the message centre; its first page is the square.
        frame.findViewById(R.id.main_bottom_tab_mobile).performClick();
        MainFramePagesTest.awaitText("Ivy  搭讪", tab(frame, 1).getView());
    }
}
