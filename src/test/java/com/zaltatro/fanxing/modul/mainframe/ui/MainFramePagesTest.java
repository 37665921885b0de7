/*
 * Opens pages that a logged-in user reaches from the main frame and checks that each shows what
 * the local server answers. setUp logs in as kugou id 1001, with a getUserInfo answer named "Me",
 * and tearDown clears the session. mineTab() brings the frame to the mine tab once that profile
 * has loaded, then clears recorded starts and the throttle so a test sees only its own tap. A test
 * then replays the Intent that the tap recorded through open(), and awaitText/find idle the main
 * looper until the page shows the expected text. The static helpers here are also used by
 * MainFrameJobsTest.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.ui.viewpager.LazyLoadViewPager;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.core.modul.information.ui.FansListActivity;
import com.zaltatro.fanxing.core.modul.recharge.ui.RechargeActivity;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity;
import com.zaltatro.fanxing.modul.mainframe.helper.FollowRoomEntry;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;
import com.zaltatro.fanxing.modul.myfollow.ui.MyFollowActivity;
import com.zaltatro.fanxing.modul.setting.ui.SettingMainActivity;
import com.zaltatro.fanxing.modul.signin.ui.NewSignInActivity;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.wxapi.WXPayEntryActivity;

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

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pages that a logged-in user opens from the main frame, under the manifest's Application: each is
 * opened by the Intent that the main frame's own click or route builds, and shows what the local
 * server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFramePagesTest {

    /**
     * A request path used as a signal: the own-page test waits for this request before it checks
     * the page.
     */
    private static final String SELF_LABELS = "/flow/user/portrait/show_simple_labels";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, rooted at "/" so answers are matched by full request path.
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mfx-user/user/getUserInfo",
                "{\"status\":1,\"data\":{\"kugouId\":1001,\"userId\":1001,\"nickName\":\"Me\"}}");
        server.answers.put("/mfx-user/user/getUserInfo",
                "{\"status\":1,\"data\":{\"kugouId\":1001,\"userId\":1001,\"nickName\":\"Me\"}}");
        // Logs in with kugou id 1001 and a current login time, so pages treat the user as logged
        // in.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        resetThrottle();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clears the session, the user id and the logged-in flag, so the next test starts logged
        // out.
        UserSession.clearSession();
        UserSession.setUserId(0L);
        UserSession.setLoggedIn(false);
        resetThrottle();
    }

    // The taps' throttle is static, and each test's clock starts again.
    public static void resetThrottle() throws Exception {
        // Zeroes the static long field through reflection; setLong(null, …) only works because the
        // field is static. If the field is renamed or changes type, the lookup or the set throws.
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /** The main frame on its mine tab, once the page has loaded the user's own profile. */
    private static MainFrameActivity mineTab() throws Exception {
        // The frame is built here rather than taken as a parameter, so each test gets a fresh main
        // frame.
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Waits until the user is no longer the default placeholder, meaning the getUserInfo
        // answer has arrived. The real 20 ms sleep gives the server's threads time between idles.
        while (UserSession.getUser().isDefaultInfo() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails early if the profile did not load within 10 s.
        assertEquals("Me", UserSession.getUser().getNickName());
        shadowOf(frame).clearNextStartedActivities();
        resetThrottle();
        return frame;
    }

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        // setup() runs create, start and resume; the single idle() then runs only the work already
        // posted, not delayed work.
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the view shows the text (10 s at most). */
    public static void awaitText(String text, View root) {
        // A 10 s wall-clock limit: the looper is idled 100 ms at a time, with a short real sleep
        // so background answers can arrive.
        long end = System.currentTimeMillis() + 10000;
        while (!shows(root, text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without asserting, so an interrupted
                // wait does not fail here.
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("the page does not show " + text, shows(root, text));
    }

    private static boolean shows(View view, String text) {
        View found = find(view, text);
        // isShown also requires every ancestor to be visible and attached, so text in a hidden tab
        // or popup does not count.
        return found != null && found.isShown();
    }

    public static View find(View view, String text) {
        // contentEquals compares characters, so styled text (a Spanned) matches the plain string
        // too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first search in child order: the first matching view wins, and null means no
        // TextView in the tree holds exactly this text.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMinePagesFollowEntryOpensTheFollowedAnchors() throws Exception {
        server.answers.put("/mfx/focus/liveStarFollowList", "{\"status\":1,\"data\":{\"list\":[]}}");
        MainFrameActivity frame = mineTab();

        frame.findViewById(R.id.mine_follow_entry).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MyFollowActivity.class.getName(), intent.getComponent().getClassName());
        // The default -1 makes a missing page index fail; 1 is the index that the mine page's
        // follow entry asks for.
        assertEquals(1, intent.getIntExtra(MyFollowActivity.KEY_PAGE_INDEX, -1));

        // The anchors' tab asks for the user's follows; none yet shows its empty text.
        MyFollowActivity page = open(MyFollowActivity.class, intent);
        // The parent of the refresh layout stands for the anchors' tab, so the empty text is
        // looked for only in that tab.
        View anchorsTab = (View) page.findViewById(R.id.follow_refresh_layout).getParent();
        awaitText(page.getString(R.string.my_follow_empty_text), anchorsTab);
    }

    @Test
    public void theMinePagesFansEntryOpensTheFans() throws Exception {
        // One fan, "Gus", is the text that the fans page must show.
        server.answers.put("/mfx/focus/fansList", "{\"status\":1,\"data\":{\"total\":1,"
                + "\"list\":[{\"userId\":42,\"kugouId\":43,\"nickName\":\"Gus\"}]}}");
        MainFrameActivity frame = mineTab();

        frame.findViewById(R.id.mine_fans_entry).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(FansListActivity.class.getName(), intent.getComponent().getClassName());

        FansListActivity page = open(FansListActivity.class, intent);
        awaitText("Gus", page.getWindow().getDecorView());
    }

    @Test
    public void theMinePagesMenuButtonOpensTheSideMenu() throws Exception {
        MainFrameActivity frame = mineTab();

        frame.findViewById(R.id.mine_side_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isShown confirms the side menu's scroll view is visible, not merely present in the
        // layout.
        assertTrue("the side menu is not shown", frame.findViewById(R.id.side_scroll_view).isShown());
    }

    @Test
    public void theMinePagesSignEntryOpensTheSignInActivities() throws Exception {
        // One sign-in activity, "Seven days", is the text that the page must list.
        server.answers.put("/fxservice/sign/getSignStatus", "{\"status\":1,\"data\":{\"list\":[{\"actId\":\"a1\","
                + "\"actName\":\"Seven days\",\"actType\":1,\"actGiftList\":[]}]}}");
        MainFrameActivity frame = mineTab();

        frame.findViewById(R.id.mine_sign).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NewSignInActivity.class.getName(), intent.getComponent().getClassName());

        NewSignInActivity page = open(NewSignInActivity.class, intent);
        awaitText("Seven days", page.getWindow().getDecorView());
    }

    @Test
    public void theRechargeEntryOrdersAndEndsWithTheUnpaidAnswer() throws Exception {
        // A pay list with one pay type; the test then looks for that pay option by its label.
        server.answers.put("/recharge/api/v1/getMPayList", "{\"code\":0,\"data\":{\"payTypeList\":[{\"payTypeId\":\"40\"}]}}");
        // The pay address is the configuration's (none here: the base address itself).
        server.answers.put("/", "{\"status\":1,\"actionUrl\":\"https://pay.example/o\",\"orderInfo\":{\"orderNum\":\"N1\"}}");
        // The payment-result check answers status 0 with an error, and the page is expected to
        // show that error.
        server.answers.put("/index.php", "{\"status\":0,\"error\":\"not paid\"}");
        // Sets the user id that the order request must send as userId 1001.
        UserSession.setUserId(1001L);
        MainFrameActivity frame = mineTab();

        // What the mine page's recharge entry calls (MineEntryHolder, FuncKey.RECHARGE).
        FARouterManager.getInstance().startActivity(frame, 612083917);
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());

        // The controller is kept so the page can later be paused and resumed, as when it returns
        // from the payment.
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class, intent).setup();
        RechargeActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        awaitText("微信支付", root);
        ((TextView) page.findViewById(R.id.fx_recharge_amount)).setText("6");
        find(root, "微信支付").performClick();
        Intent pay = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the page records the payment start.
        while (pay == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pay = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("the payment was not started", pay);
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The typed amount goes out as the amount, with the user's id.
        Uri order = Uri.parse("http://x/?" + server.requests.get("/"));
        assertEquals("6", order.getQueryParameter("amount"));
        assertEquals("1001", order.getQueryParameter("userId"));

        // The payment answers unpaid and the page comes back with the server's message.
        controller.pause().resume();
        awaitText("未支付：not paid", root);
        // The check must send back N1, the order number from the order answer.
        assertEquals("N1", Uri.parse("http://x/?" + server.query).getQueryParameter("orderNum"));
    }

    @Test
    public void theLiveHallsFollowEntryShowsTheFollowedAnchors() throws Exception {
        // One followed anchor, "Hal", whom the popup must list.
        server.answers.put("/mfx/focus/liveStarFollowList", "{\"status\":1,\"data\":{\"total\":1,\"totalLiveCount\":0,"
                + "\"list\":[{\"roomId\":5,\"kugouId\":6,\"userId\":7,\"nickName\":\"Hal\"}]}}");
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LazyLoadViewPager pager = frame.findViewById(R.id.tab_viewpager);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 0 is the live hall.
        View home = frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();

        // The top bar's follow icon opens the popup of followed anchors.
        home.findViewById(R.id.fx_livehall_top_bar_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is taken from the application's shadow, which records the latest popup window
        // that was shown.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        awaitText("Hal", popup.getContentView());
    }

    @Test
    public void theFollowEntryToARoomShowsItsLoadingDialogOnTheFirstTap() throws Exception {
        // Turns on the follow-to-room entry through the configuration; the finally block clears it
        // again.
        ConfigProvider.update(new JSONObject().put("home_follow_to_room_enable", 1));
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            LazyLoadViewPager pager = frame.findViewById(R.id.tab_viewpager);
            View home = frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();
            // Keeps the dialog that was already there, so the check below proves a new dialog
            // appeared.
            Dialog before = ShadowDialog.getLatestDialog();

            // The top bar's follow icon asks for the followed rooms with the loading dialog up.
            home.findViewById(R.id.fx_livehall_top_bar_follow).performClick();
            // The dialog is read right after the tap, with no idling, so it must show up on the
            // first tap itself.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertNotNull("no loading dialog", loading);
            assertNotSame(before, loading);
            assertTrue(loading.isShowing());
        } finally {
            // Releases the entry's singleton and clears the configuration, so neither leaks into
            // later tests.
            FollowRoomEntry.getInstance(frame).release();
            ConfigProvider.clear();
        }
    }

    @Test
    public void theSettingsEntryOpensTheSettingsWithTheServersRows() throws Exception {
        // One dynamic group with one row, "Help centre"; the settings page must show it in its
        // dynamic section.
        server.answers.put("/mfx/setting/dynamic/items", "{\"status\":1,\"data\":{\"list\":[{\"groupItem\":"
                + "[{\"leftItem\":\"Help centre\",\"rightItem\":\"\",\"link\":\"https://help.example/\"}]}]}}");
        MainFrameActivity frame = mineTab();

        // What the mine page's settings entry calls (MineEntryHolder, FuncKey.SETTING).
        LiveDelegateHolder.getDelegate().showSettings(frame);
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SettingMainActivity.class.getName(), intent.getComponent().getClassName());

        SettingMainActivity page = open(SettingMainActivity.class, intent);
        // The text is searched only inside the dynamic-rows container, so a static row of the same
        // name would not match.
        awaitText("Help centre", page.findViewById(R.id.fx_id_settings_dynac_lin));
    }

    @Test
    public void aUsersProfileShowsTheServersProfileLevelsAndFollowState() throws Exception {
        // The protocol's typed callback reads the whole answer as the profile.
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":2002,\"userId\":2003,\"nickName\":\"Bob\","
                + "\"starLevel\":7,\"richLevel\":3,\"vip\":2}");
        // The follow state request goes to the configured address itself.
        server.answers.put("/", "{\"isFollow\":1}");
        MainFrameActivity frame = mineTab();

        FanxingAppFacade.showUserInfo(frame, 2002L, 0);
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(UserInformationNewActivity.class.getName(), intent.getComponent().getClassName());

        UserInformationNewActivity page = open(UserInformationNewActivity.class, intent);
        awaitText("Bob", page.getWindow().getDecorView());
        awaitText(page.getString(R.string.fx_user_info_followed), page.getWindow().getDecorView());
        // The header (UserInfoTopDelegate) shows the user's star level by its level's icon, and the vip badge.
        ImageView starLevel = page.findViewById(R.id.fx_user_info_header_song_icon);
        // getCreatedFromResId names the drawable resource the icon came from, here the level-7
        // star.
        assertEquals(R.drawable.fx_star_level_7_icon, shadowOf(starLevel.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fx_user_info_header_vip_icon).getVisibility());
    }

    /** A user who opens their own page by their user id gets it as their own: no follow button, their own labels. */
    @Test
    public void theUsersOwnPageOpenedByUserIdIsTheirOwn() throws Exception {
        // The guest info is the logged-in user's own (id 1001), so the page should treat it as the
        // user's own page.
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":1001,\"userId\":1001,\"nickName\":\"Me\"}");
        // The login keeps the account's user id beside its kugou id.
        UserSession.setUserId(1001L);
        // Started from the application, so the start is read from the application's shadow below.
        AccountJumpHelper.showUserInfoByUserId(RuntimeEnvironment.getApplication(), 1001L);
        UserInformationNewActivity page = open(UserInformationNewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        awaitText("Me", page.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s until the own-labels request has been made.
        while (!server.requests.containsKey(SELF_LABELS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // INVISIBLE rather than GONE: the follow button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.fx_user_info_header_follow_btn).getVisibility());
        assertTrue(server.requests.containsKey(SELF_LABELS));
        // The profile was asked for by user id, matching how the page was opened.
        assertTrue(server.requests.get("/mfx/user/guest/info").endsWith("userId=1001"));
    }

    @Test
    public void aBannedUsersPageTellsThatTheUserIsBlocked() throws Exception {
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":2002,\"userId\":2003,\"nickName\":\"Bob\"}");
        // isBan 1 is expected to bring up the blocked notice as a dialog.
        server.answers.put("/mps/user/banStatus", "{\"isBan\":1}");
        MainFrameActivity frame = mineTab();

        FanxingAppFacade.showUserInfo(frame, 2002L, 0);
        UserInformationNewActivity page = open(UserInformationNewActivity.class, shadowOf(frame).getNextStartedActivity());
        awaitText("Bob", page.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 s until a dialog appears, with a real sleep so the ban answer can arrive.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no blocked notice", dialog);
        awaitText(page.getString(R.string.user_info_blocked_tip), dialog.getWindow().getDecorView());
    }

    @Test
    public void theMessageTabsChatPageShowsTheConversations() throws Exception {
        // One conversation from "Carol" with one unread message and the title "hi there".
        server.answers.put("/mfx/msgcenter/sessionList", "{\"status\":1,\"data\":[{\"tag\":\"fx_1001_2\","
                + "\"targetId\":2,\"title\":\"hi there\",\"unreadCount\":1,\"targetSenderInfo\":{\"nickName\":\"Carol\"}}]}");
        // A page of an earlier test may have left the repository in a sync whose end never came (its looper was reset).
        com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository repository =
                com.zaltatro.fanxing.allinone.watch.msgcenter.repository.MsgCenterRepository.getInstance();
        repository.clear();
        Field syncing = repository.getClass().getDeclaredField("syncing");
        syncing.setAccessible(true);
        // Clears the private syncing flag through reflection, so this page's sync is not skipped.
        syncing.setBoolean(repository, false);
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The second bottom tab is the message centre; its "chat" tab lists the conversations.
        frame.findViewById(R.id.main_bottom_tab_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LazyLoadViewPager pager = frame.findViewById(R.id.tab_viewpager);
        // Position 1 of the bottom pager, under the adapter's switcher tag.
        Fragment messages = frame.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        assertTrue(messages instanceof MsgCenterFragment);
        // The tab is found by its label inside the message centre's title strip, then tapped.
        find(messages.getView().findViewById(R.id.fa_pager_title_strip_2), "聊天").performClick();

        // The row's single text holds the name, the unread count in parentheses and the title
        // after a newline.
        awaitText("Carol (1)\nhi there", messages.getView());
    }
}
