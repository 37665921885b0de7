/*
 * Starts the full MainFrameActivity for each test under Robolectric, with the static session, tap
 * throttle and tip queue reset before and after every test. The start helper runs two seconds of
 * main-looper time and forgets the pages started meanwhile, and tabPage finds a bottom tab's page
 * by the tag FragmentPagerAdapter gives its fragments. Tests that need answers start their own
 * LocalServer and stop it in a finally block. Tests waiting on a network answer advance the looper
 * in small steps with real sleeps in between.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.allinone.watch.dynamic.adapter.DynamicsGridAdapter;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.allinone.common.utils.exclusion.ExclusionManager;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.modul.guide.home.HomePopGuide;
import com.zaltatro.fanxing.modul.guide.model.GuideTag;
import com.zaltatro.fanxing.modul.mainframe.helper.GuideLoginHelper;
import com.zaltatro.fanxing.modul.mine.ui.MineFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Under the manifest's Application the main frame opens on its home tab (the live-room page with
 * its room list); a tap on another bottom tab moves the pager to that tab. The mine tab asks a
 * guest to log in first and leaves the pager where it was; a logged-in user gets the mine page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameActivityTest {

    /**
     * Runs before and after each test, so a test neither sees nor leaves a session, a tap time or
     * a queued tip.
     */
    @Before
    @After
    public void logOut() throws Exception {
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        // The tab bar's one-second tap throttle is static, and each test's clock starts again.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        // Static field, hence the null target; 0 puts the last tap far enough back that the first
        // tap of a test passes.
        lastTap.setLong(null, 0L);
        // The queue of the main frame's tips and dialogs is a singleton: a tip or a page that an
        // earlier test left showing keeps the next one waiting.
        ExclusionManager.getInstance().release();
    }

    private static MainFrameActivity start() {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        // Two seconds of looper time let the start-up's delayed work run before the test looks at
        // the frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Forgets the pages started during start-up, so getNextStartedActivity later returns only
        // what the test's own taps start.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static Fragment tabPage(MainFrameActivity activity, LazyLoadViewPager pager, int index) {
        // With a pager id of 42 and index 3 the tag is android:switcher:42:3; the result is null
        // until the adapter has made that page.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    @Test
    public void opensOnTheHomeTabAndSwitchesTabs() {
        MainFrameActivity activity = start();

        LazyLoadViewPager pager = activity.findViewById(R.id.tab_viewpager);
        // Index 0 is the home tab, holding the LiveRoomFragment with the room list's RecyclerView.
        assertEquals(0, pager.getCurrentIndex());
        Fragment home = tabPage(activity, pager, 0);
        assertTrue(home instanceof LiveRoomFragment);
        assertTrue(home.isAdded());
        assertTrue(home.getView().findViewById(R.id.fa_recyclerview) instanceof RecyclerView);
        assertTrue(activity.findViewById(R.id.main_bottom_tab_live).isSelected());

        // The mobile tab is the pager's index 1.
        activity.findViewById(R.id.main_bottom_tab_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom tabs' selected states follow the pager: mobile on, live off.
        assertEquals(1, pager.getCurrentIndex());
        assertTrue(activity.findViewById(R.id.main_bottom_tab_mobile).isSelected());
        assertFalse(activity.findViewById(R.id.main_bottom_tab_live).isSelected());

        activity.findViewById(R.id.main_bottom_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A guest's tap on the mine tab starts the login page instead of moving the pager, which
        // stays on index 1.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals("com.zaltatro.fanxing.core.module.user.ui.flavor.LoginActivity", login.getComponent().getClassName());
        assertEquals(1, pager.getCurrentIndex());
    }

    @Test
    public void aLoggedInUserOpensTheMineTab() {
        UserSession.setKugouSession(1001L, "token");
        // A session and a login time of now make the frame start for a logged-in user.
        UserSession.setLastLoginTime(System.currentTimeMillis());
        MainFrameActivity activity = start();
        LazyLoadViewPager pager = activity.findViewById(R.id.tab_viewpager);

        activity.findViewById(R.id.main_bottom_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Index 3 is the mine tab.
        assertEquals(3, pager.getCurrentIndex());
        assertTrue(activity.findViewById(R.id.main_bottom_tab_mine).isSelected());
        Fragment mine = tabPage(activity, pager, 3);
        assertTrue(mine instanceof MineFragment);
        assertNotNull(mine.getView().findViewById(R.id.fx_main_me_scroll_layout));
        assertFalse(mine.getChildFragmentManager().getFragments().isEmpty());
        // No page was started, so the logged-in user was not sent to the login page.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The mine page's completion counts the profile fields that the logged-in user has filled in, out of twelve for
     * a user with a room, also when the page's new ask for the user's info fails.
     */
    @Test
    public void theMinePageCountsTheUsersFilledInProfileFields() throws Exception {
        LocalServer server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        // Not JSON, so the page's fresh ask for the user's info fails and the completion must come
        // from the user set below.
        server.answers.put("/mfx-user/user/getUserInfo", "busy");
        try {
            UserSession.setKugouSession(1001L, "token");
            UserSession.setLastLoginTime(System.currentTimeMillis());
            // The user as the login loaded it.
            UserSession.setUser(new Gson().fromJson("{\"kugouId\":1001,\"nickName\":\"Me\","
                    + "\"loginUserInfo\":{\"kugouId\":1001,\"nickName\":\"Me\",\"userLogo\":\"me.png\"},"
                    + "\"extUserInfo\":{\"roomId\":5,\"userSocialInfo\":{\"textSign\":\"hi\"}}}", UserEntity2.class));
            MainFrameActivity activity = start();

            activity.findViewById(R.id.main_bottom_tab_mine).performClick();
            // The page asks for the user's status; its answer shows the completion again.
            long end = System.currentTimeMillis() + 10000;
            // Waits up to ten seconds for the page to request the user's status, advancing the
            // looper 100 ms and sleeping 20 ms per pass.
            while (!server.requests.containsKey("/fxservice/user/getUserStatus") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Twenty more passes, two seconds of looper time, let the status answer reach the
            // page, whose room id row must then read 25%, as 3 / 12 = 0.25.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // Three of the twelve: the nick name, the avatar and the signature.
            assertEquals("25%", ((TextView) activity.findViewById(R.id.mine_room_id_row_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theMinePageIsBuiltWithTheFollowEntrySwitchedOff() throws Exception {
        // A config override with me_follow_enable set to 0, cleared in finally so later tests see
        // the config without it.
        ConfigProvider.update(new JSONObject().put("me_follow_enable", 0));
        try {
            UserSession.setKugouSession(1001L, "token");
            UserSession.setLastLoginTime(System.currentTimeMillis());
            MainFrameActivity activity = start();
            LazyLoadViewPager pager = activity.findViewById(R.id.tab_viewpager);

            activity.findViewById(R.id.main_bottom_tab_mine).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            Fragment mine = tabPage(activity, pager, 3);
            // The page's child fragments are still built with the follow entry off.
            assertFalse(mine.getChildFragmentManager().getFragments().isEmpty());
        } finally {
            ConfigProvider.clear();
        }
    }

    @Test
    public void theHomeTabShowsAndClosesTheRecommendGuide() {
        MainFrameActivity activity = start();
        LazyLoadViewPager pager = activity.findViewById(R.id.tab_viewpager);
        // The home tab's page view, where the guide panel is expected.
        View home = tabPage(activity, pager, 0).getView();

        HomeGuideStarEntity star = new HomeGuideStarEntity();
        star.roomId = 1234;
        star.nickName = "Star A";
        star.tip = "come and listen";
        HomeGuideEntity guide = new HomeGuideEntity();
        guide.list = new ArrayList<>();
        guide.list.add(star);
        // One star, room 1234, handed to HomePopGuide; the panel on the home page must show its
        // name and tip.
        new HomePopGuide().showPopGuide(guide);
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = home.findViewById(R.id.fx_top_pannel_username);
        assertNotNull(name);
        assertEquals("Star A", name.getText().toString());
        assertEquals("come and listen", ((TextView) home.findViewById(R.id.fx_top_pannel_tiptxt)).getText().toString());
        // The name's parent is taken as the guide's panel, whose visibility shows whether the
        // guide closed.
        View panel = (View) name.getParent();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Posting a GuideTag on EventBus2 closes the guide; two seconds of looper time let the
        // close finish.
        com.zaltatro.fanxing.allinone.common.event.EventBus2.getDefault().post(new GuideTag());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aLoggedInUserIsToldOfABeanFanMembershipEndingSoon() throws Exception {
        LocalServer server = new LocalServer("/");
        try {
            // The end time in seconds, two days of 86400 seconds from now, so the expected tip
            // names 2 days.
            long endTime = System.currentTimeMillis() / 1000 + 2 * 24 * 3600;
            server.answers.put("/mfx/beanfan/expireInHomePage",
                    "{\"status\":1,\"data\":{\"roomId\":1234,\"toKugouId\":77,\"starNickName\":\"Star B\",\"endTime\":" + endTime + "}}");
            MainFrameActivity activity = start();
            // a login while the main frame is open (the page's answer to LoginEvent 257)
            UserSession.setKugouSession(1001L, "token");
            UserSession.setLastLoginTime(System.currentTimeMillis());
            UserSession.setLoggedIn(true);
            // Called after the session is set, so the tip's ask runs for user 1001.
            activity.onLoginSuccess();
            TextView tip = null;
            // Up to 100 passes of 100 ms looper time each until the tip's text view exists.
            for (int i = 0; i < 100 && tip == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                tip = activity.findViewById(R.id.fx_home_bean_fan_tips_txt);
            }
            // The last path the server saw is the failure message, to tell whether the tip's ask
            // was made.
            assertNotNull(server.path, tip);
            assertEquals("你的Star B豆粉，2天后到期", tip.getText().toString());

            activity.findViewById(R.id.fx_home_bean_fan_tips_close_img).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The close button hides the whole tip view, not only its text.
            assertEquals(View.GONE, activity.findViewById(R.id.fx_home_bean_fan_tips_view).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theMineTabsLikePageListsWhatTheUserLiked() throws Exception {
        LocalServer server = new LocalServer("/");
        try {
            server.answers.put("/fxservice/offline_content/liked/list",
                    "{\"hasNext\":0,\"list\":[{\"id\":\"d1\",\"kugouId\":5,\"contentType\":1,\"contentTitle\":\"a day at sea\"}]}");
            UserSession.setKugouSession(1001L, "token");
            UserSession.setLastLoginTime(System.currentTimeMillis());
            MainFrameActivity activity = start();
            activity.findViewById(R.id.main_bottom_tab_mine).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            ViewPager tabs = activity.findViewById(R.id.fx_user_home_view_pager);
            // the like tab ("点赞") is the last of the mine page's tabs
            tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
            // the grid holds its header and, once loaded, the liked picture dynamic (type 1) in place of the "more" row
            RecyclerView likes = null;
            // Loops until the grid exists and its position 1 holds view type 1; each pass searches
            // the pager again, since the grid may not exist before the like page is made.
            for (int i = 0; i < 100 && (likes == null || likes.getAdapter().getItemViewType(1) != 1); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                likes = findGrid(tabs);
            }
            assertNotNull(likes);
            // Two items: the header and the one liked dynamic.
            assertEquals(2, likes.getAdapter().getItemCount());
            assertEquals(1, likes.getAdapter().getItemViewType(1));
            // The ask for the likes names the logged-in user, 1001, as starKugouId and starts at
            // likeTime 0; the server's queries are the failure message.
            assertTrue(server.queries.toString(), server.queries.stream().anyMatch(q -> q.contains("starKugouId=1001") && q.contains("likeTime=0")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aGuestIsShownTheLoginGuideOnceTheConfigurationHasLoaded() throws Exception {
        LocalServer server = new LocalServer("/");
        // The helper's state is static; releasing it before and after keeps another test's guide
        // state out of this one.
        GuideLoginHelper.release();
        try {
            server.answer = "{\"status\":1,\"data\":{}}";
            server.answers.put("/mfx/login/guidePopup", "{\"status\":1,\"data\":{\"gift\":[{\"id\":101,\"name\":\"rose\",\"number\":3}]}}");
            // Both guide flags are on in the configuration's answer, and the guide popup's path
            // answers one gift, a rose times 3.
            server.answers.put("/mfx/config/get", "{\"status\":1,\"data\":{\"force_guide_login_enabled\":1,\"guide_login_new_enabled\":1}}");
            // visible() attaches the window, which gives the decor view a size to draw at.
            MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().visible().get();
            // The first frame starts the main frame's init, which asks for the configuration.
            View decor = activity.getWindow().getDecorView();
            // Drawing the decor once into a bitmap of its own size plays the part of the first
            // frame.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            boolean guide = false;
            for (int i = 0; i < 100 && !guide; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                // Drains every page started in the pass, since the guide need not be the first one
                // started.
                for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                    guide |= LoginDialogActivity.class.getName().equals(next.getComponent().getClassName());
                }
            }
            assertTrue("the login guide did not open", guide);
        } finally {
            server.stop();
            ConfigProvider.clear();
            GuideLoginHelper.release();
        }
    }

    private static RecyclerView findGrid(View view) {
        // Depth-first search for the first RecyclerView whose adapter is a DynamicsGridAdapter;
        // null when there is none under the view.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DynamicsGridAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
