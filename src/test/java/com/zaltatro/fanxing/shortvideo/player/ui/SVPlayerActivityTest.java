/*
 * Opens SVPlayerActivity in several ways: directly through start with a two-video list, from a
 * topic collection, and from the main frame's hot-video tab. It checks the URL on the page's play
 * manager, the like layer, the floating download entry and the dynamic's like, share and comment
 * actions. openPlayer lets start build the intent from a bundle and list, then builds the player
 * from it and drains the main looper. Tests that need the network start a LocalServer and stop it
 * in a finally block. await polls the looper until a list or pager holds the wanted count.
 */
package com.zaltatro.fanxing.shortvideo.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.R;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.player.MvPlayManager;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.widget.VerticalViewPager;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.service.config.factory.MvPlayManagerFactory;
import com.zaltatro.fanxing.shortvideo.topiccollection.ui.TopicCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A list opens the short video player on one of its videos: the page's play delegate opens that
 * video's compressed link, over http, on the shared player; the player here (the native player's
 * stand-in) fails every source, and the delegate then tries the original link once.
 */
@RunWith(RobolectricTestRunner.class)
public class SVPlayerActivityTest {

    /**
     * Each video gets a title and two links on a local address: b_link ends in _b.mp4 and link in
     * .mp4, so the URL the player ends on shows which link it used.
     */
    private static OpusInfo video(String id) {
        OpusInfo opus = new OpusInfo();
        opus.id = id;
        opus.title = "title " + id;
        opus.b_link = "https://127.0.0.1:9/" + id + "_b.mp4";
        opus.link = "https://127.0.0.1:9/" + id + ".mp4";
        return opus;
    }

    private static org.robolectric.android.controller.ActivityController<SVPlayerActivity> openPlayer() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<OpusInfo> videos = new ArrayList<>();
        videos.add(video("v1"));
        videos.add(video("v2"));
        Bundle bundle = new Bundle();
        // key.from is passed on as 105; key.position 1 points at v2, the second of the two videos.
        bundle.putInt("key.from", 105);
        bundle.putInt("key.position", 1);
        // start only fires an intent from the list activity; the test takes that intent from the
        // shadow and builds the player from it.
        SVPlayerActivity.start(list, bundle, videos);
        Intent intent = shadowOf(list).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SVPlayerActivity> page =
                Robolectric.buildActivity(SVPlayerActivity.class, intent).setup();
        // Drains queued main-thread work so the player's posted setup, including its first play
        // call, has run before any test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void theChosenVideoPlaysOnTheSharedPlayerAndAFailedLinkIsRetriedWithTheOriginal() {
        SVPlayerActivity page = openPlayer().get();

        // The factory returns the play manager bound to this page; its play URL is the last one
        // the page gave it.
        MvPlayManager player = MvPlayManagerFactory.getInstance().getPlayManager(page);
        // The result is v2's link, not its b_link, with http in place of https: position 1 chose
        // v2, and the _b link was not the one left playing.
        assertEquals("http://127.0.0.1:9/v2.mp4", player.getPlayUrl());
    }

    /** The like layer lies over the video, and the back key pressed on it closes the page. */
    @Test
    public void theLikeLayerSitsOverTheVideoAndItsBackKeyClosesThePage() {
        SVPlayerActivity page = openPlayer().get();

        Fragment layer = page.getSupportFragmentManager().findFragmentByTag("SV_LIKE_ANIM_FRAGMENT");
        View container = page.findViewById(R.id.fx_sv_player_anim_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The layer's root view has to be a direct child of the animation container, and that
        // container has to be visible.
        assertEquals(container, layer.getView().getParent());

        // The back key goes to the layer's own view rather than to the activity, so the page
        // finishing shows the layer handles it.
        layer.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** The short video app's download entry floats over the page while it is resumed, and goes on pause. */
    @Test
    public void theDownloadEntryShowsWhileThePageIsResumed() {
        org.robolectric.android.controller.ActivityController<SVPlayerActivity> page = openPlayer();
        // Pausing and resuming after setup runs onResume again, the point at which the entry is
        // expected to be shown.
        page.pause().resume();

        // The entry is found as the latest popup window shown under the application.
        PopupWindow entry = shadowOf(page.get().getApplication()).getLatestPopupWindow();
        assertTrue(entry.isShowing());
        page.pause();
        assertFalse(entry.isShowing());
    }

    /**
     * A topic's last video opens the player, which asks for the topic's next page (page 2 of the
     * topic's videos); a swipe to a video of that page plays it.
     */
    @Test
    public void theLastVideoOfATopicLoadsItsNextPageAndAVideoOfItPlays() throws Exception {
        LocalServer server = new LocalServer("/");
        try {
            // First page: two videos and hasNext true, so the player is expected to ask for more.
            server.answers.put("/mfx-shortvideo/topic/detail/videos", "{\"hasNext\":true,\"list\":["
                    + "{\"id\":\"v1\",\"title\":\"title v1\"},{\"id\":\"v2\",\"title\":\"title v2\"}]}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicCollectionActivity.class)
                    .putExtra("key.topic.collection.id", "T1");
            TopicCollectionActivity topic = Robolectric.buildActivity(TopicCollectionActivity.class, open).setup().get();
            RecyclerView rows = (RecyclerView) topic.findViewById(R.id.fx_topic_collection_list);
            await(rows, 2);
            // Swapped before the tap, so the player's next-page request gets one more video, v3,
            // with a playable link and hasNext false.
            server.answers.put("/mfx-shortvideo/topic/detail/videos", "{\"hasNext\":false,"
                    + "\"list\":[{\"id\":\"v3\",\"title\":\"title v3\",\"link\":\"http://127.0.0.1:9/v3.mp4\"}]}");

            // the taps' throttle is static and counts on the test's clock, which starts again with each test
            Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
            lastTap.setAccessible(true);
            // A negative stamp puts the previous tap before this test's clock began, so the coming
            // click is counted.
            lastTap.setLong(null, -10000L);
            // Row 1 is v2, the last video the topic has loaded.
            rows.getChildAt(1).performClick();
            Intent intent = shadowOf(topic).getNextStartedActivity();
            SVPlayerActivity page = Robolectric.buildActivity(SVPlayerActivity.class, intent).setup().get();
            VerticalViewPager pager = (VerticalViewPager) page.findViewById(R.id.fx_sv_player_pager);
            // Three pages in the pager are the two known videos plus v3 from the second request.
            await(pager, 3);
            // The last request to the topic videos path has to carry the topic id T1 and page 2.
            String request = server.requests.get("/mfx-shortvideo/topic/detail/videos");
            assertTrue(request, request.contains("id=T1") && request.contains("page=2"));

            // Jumping to index 2 without animation selects v3; idling lets the page react and
            // start playing it.
            pager.setCurrentItem(2, false);
            shadowOf(Looper.getMainLooper()).idle();
            MvPlayManager player = MvPlayManagerFactory.getInstance().getPlayManager(page);
            // v3's link is already http and is expected unchanged.
            assertEquals("http://127.0.0.1:9/v3.mp4", player.getPlayUrl());
        } finally {
            server.stop();
        }
    }

    /**
     * The follow tab's hot video page opens the player on a tapped video: the page shows its
     * dynamic's likes and comments, a like is sent for the dynamic and counted, the share button
     * opens the share sheet, and the comment count opens the dynamic's page with its comments.
     */
    @Test
    public void aHotVideoOpensThePlayerWhereItIsLikedSharedAndCommented() throws Exception {
        LocalServer server = new LocalServer("/");
        // The session is static: kugou id 9 with a token, a fresh login time and the logged-in
        // flag make the page treat the user as logged in; the finally block clears it so later
        // tests start logged out.
        UserSession.setKugouSession(9L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        try {
            // Body for every path without its own entry; the like request, for one, gets this.
            server.answer = "{\"status\":1,\"data\":{}}";
            // One hot item: dynamic d7 wrapping video v7, titled Clip one, by the user Dora.
            server.answers.put("/fxservice/offline_content/hot_video/list", "{\"hasNext\":0,\"list\":[{\"id\":\"d7\","
                    + "\"shortVideoEntity\":{\"id\":\"v7\",\"title\":\"Clip one\"},\"starInfo\":{\"kugouId\":6,\"nickName\":\"Dora\"}}]}");
            // The dynamic's detail gives 12 likes, not yet liked, and 4 comments, the numbers
            // awaited on the player.
            server.answers.put("/platform_business_service/star_dynamic/v2/getDynamicDetail",
                    "{\"id\":\"d7\",\"kugouId\":6,\"likeCnt\":12,\"isLike\":0,\"commentCnt\":4}");
            // Resets the shared click throttle so the taps below are not dropped as repeats of an
            // earlier test's taps.
            MainFramePagesTest.resetThrottle();
            MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
            // A second of looper time lets the frame's delayed startup work finish before tabs are
            // tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            frame.findViewById(R.id.main_bottom_tab_love_show).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            LazyLoadViewPager bottomTabs = frame.findViewById(R.id.tab_viewpager);
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // this fetches the bottom pager's fragment at position 2.
            View root = frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + bottomTabs.getId() + ":2").getView();
            // The strip's first child holds the tab views; tab index 2 is then tapped.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.fa_pager_title_strip_2)).getChildAt(0);
            tabs.getChildAt(2).performClick();
            MainFramePagesTest.awaitText("Clip one", root);
            MainFramePagesTest.find(root, "Clip one").performClick();

            SVPlayerActivity page = Robolectric.buildActivity(SVPlayerActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
            View video = page.findViewById(R.id.fx_sv_player_pager);
            // Both counts from the dynamic's detail have to appear somewhere under the pager.
            MainFramePagesTest.awaitText("12", video);
            MainFramePagesTest.awaitText("4", video);

            video.findViewById(R.id.fx_svp_cpd_like_iv).performClick();
            // The count moves from 12 to 13, and the server must have received a like request
            // naming d7.
            MainFramePagesTest.awaitText("13", video);
            String like = server.requests.get("/platform_business_service/star_dynamic/v2/like");
            assertTrue(like, like.contains("d7"));

            video.findViewById(R.id.fx_svp_share_iv).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());

            video.findViewById(R.id.fx_sv_cpd_comment_count).performClick();
            // Tapping the comment count starts DynamicDetailActivity.
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        } finally {
            server.stop();
            UserSession.clearSession();
            UserSession.setLoggedIn(false);
        }
    }

    /** Waits (10 s at most) for the list or pager to hold the count of items. */
    private static void await(View list, int count) throws InterruptedException {
        // Each pass moves the looper 100 ms and sleeps 20 ms of real time for the server's reply;
        // the final assertEquals turns a timeout into a count mismatch.
        long end = System.currentTimeMillis() + 10000;
        while (itemCount(list) < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(count, itemCount(list));
    }

    /**
     * For a RecyclerView this counts laid-out child views, not adapter items; any other view is
     * cast to VerticalViewPager and its adapter's page count is used.
     */
    private static int itemCount(View list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getChildCount() : ((VerticalViewPager) list).getAdapter().getCount();
    }
}
