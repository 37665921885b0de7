/*
 * Reaches the detail page the way a user does: openDetail adds a DynamicsListFragment for star 5
 * to a host activity, waits until the list answer lays out a row, taps it and builds
 * DynamicDetailActivity from the intent the host started. The LocalServer answers the list and
 * detail paths with post d1 by the star named sea and any other path with an empty object. Static
 * tap throttles are rewound in setUp so each test's taps pass, and the login set by the follow
 * test is cleared in tearDown.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsAdapter;
import com.zaltatro.allinone.watch.dynamic.ui.DynamicsListFragment;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A card of a user's dynamics list opens the post's detail page, which shows the post with its
 * star; its follow button follows the star from the detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The taps' throttles are static and outlive a test: the shared one counts on the test's
        // clock, which starts again with each test; the rows' own counts on the wall clock.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // -10000 puts the last tap well before the test clock's start, so the first tap is not
        // swallowed.
        lastTap.setLong(null, -10000L);
        Field lastOpen = DynamicsAdapter.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // 0 on the wall clock is long past, so the card's tap opens the page.
        lastOpen.setLong(null, 0L);
        server = new LocalServer("/");
        // Any path not listed below gets an empty object.
        server.answer = "{}";
        // One text post, d1 of contentType 1, by kugouId 5 named sea; hasNext 0 ends the list
        // after it.
        server.answers.put("/platform_business_service/star_dynamic/v3/listInRoom",
                "{\"hasNext\":0,\"starInfo\":{\"kugouId\":5,\"userId\":50,\"nickName\":\"sea\"},"
                        + "\"list\":[{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"contentTitle\":\"a day at sea\"}]}");
        server.answers.put("/platform_business_service/star_dynamic/v2/getDynamicDetail",
                "{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"starInfo\":{\"kugouId\":5,\"userId\":50,\"nickName\":\"sea\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void aCardOfTheListOpensThePostsDetail() throws InterruptedException {
        ActivityController<DynamicDetailActivity> detail = openDetail();
        // The name field shows the star's nickname from the answers.
        assertEquals("sea", ((TextView) detail.get().findViewById(R.id.fa_dynamics_item_name)).getText().toString());
        // the page's own requests end with it
        detail.pause().stop().destroy();
    }

    @Test
    public void theDetailsFollowButtonFollowsTheStar() throws Exception {
        // Logs user 9 in with a fresh login time, so the follow tap runs as a logged-in user.
        UserSession.setKugouSession(9L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        String follow = "/show-focus/json/v2/focus/follow/v1";
        server.answers.put(follow, "{\"status\":1,\"data\":{}}");
        ActivityController<DynamicDetailActivity> detail = openDetail();
        try {
            // the detail's answer comes in, and the tap comes after the card's tap
            for (int i = 0; i < 100; i++) {
                // 100 rounds of 20 ms move both the looper clock and the wall clock on by about
                // two seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            detail.get().findViewById(R.id.fa_dynamics_item_follow).performClick();
            // Up to 500 rounds, about ten seconds, until the follow path shows among the recorded
            // requests.
            for (int i = 0; i < 500 && !server.requests.containsKey(follow); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            String sent = server.requests.get(follow);
            assertNotNull("the follow was not sent", sent);
            // The follow targets star 5 with type 1 and names the detail page as its source.
            assertTrue(sent, sent.contains("kugouId=5") && sent.contains("type=1") && sent.contains("source=dynamics_detail"));
        } finally {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void aPostWithoutACardLayoutOpensFromTheMessageList() throws InterruptedException {
        // content type 2 has no card layout of its own: the page shows without a card
        server.answers.put("/platform_business_service/star_dynamic/v2/getDynamicDetail",
                "{\"id\":\"d1\",\"kugouId\":5,\"contentType\":2,\"starInfo\":{\"kugouId\":5,\"userId\":50,\"nickName\":\"sea\"}}");
        FragmentActivity messages = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the page through start with post d1 and star 5, with no list card involved.
        DynamicDetailActivity.start(messages, "d1", 5L);
        ActivityController<DynamicDetailActivity> detail =
                Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        try {
            TextView name = detail.get().findViewById(R.id.fa_dynamics_item_name);
            // Up to 250 rounds, about five seconds, until the detail answer fills in the name.
            for (int i = 0; i < 250 && !"sea".contentEquals(name.getText()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertEquals("sea", name.getText().toString());
        } finally {
            detail.pause().stop().destroy();
        }
    }

    /**
     * Returns a controller that is already set up; the caller owns it and must destroy it.
     */
    private ActivityController<DynamicDetailActivity> openDetail() throws InterruptedException {
        FragmentActivity userPage = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicsListFragment list = new DynamicsListFragment();
        Bundle args = new Bundle();
        // Star 5 matches the kugouId in the list and detail answers.
        args.putLong("STAR_KUGOU_ID", 5L);
        args.putInt("type", 18);
        list.setArguments(args);
        userPage.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Made visible as a shown tab page would be.
        list.setUserVisibleHint(true);
        RecyclerView rows = list.getView().findViewById(R.id.fa_recyclerview);
        // The answer comes from the server's thread: the looper runs while it is awaited.
        for (int i = 0; i < 500 && rows.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the list's rows are laid out at a phone's size
            rows.measure(0, 0);
            // 720 by 1280 pixels.
            rows.layout(0, 0, 720, 1280);
            Thread.sleep(20);
        }
        assertTrue("the list shows the post", rows.getChildCount() > 0);
        // Two more seconds of looper time let pending layout and posts finish before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        rows.getChildAt(0).performClick();

        // The card's tap starts the detail from the host; its intent is then built into a real
        // activity.
        Intent intent = shadowOf(userPage).getNextStartedActivity();
        assertNotNull("the card opens a page", intent);
        assertEquals(DynamicDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup();
    }
}
