/*
 * Drives the main frame as a logged-in user with kugou id 1001 against a local server. The tests
 * cover the bottom tab label colors, the mine tab's user and levels, logout, the publish tip
 * dialog, the function list retry, and the medal request and page. Each test builds
 * MainFrameActivity and idles a second first. Paths not set in answers get status 1 with empty
 * data, while getUserInfo returns the user Me with rich level 5 and star level 3.
 */
package com.zaltatro.fanxing.modul.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoBatchPublishEntity;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;
import com.zaltatro.fanxing.modul.setting.ui.SettingMainActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bottom tabs and the mine tab of a logged-in user, under the manifest's Application, with the
 * local server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
        server.answers.put("/mfx-user/user/getUserInfo", "{\"status\":1,\"data\":{\"kugouId\":1001,\"userId\":1001,"
                + "\"nickName\":\"Me\",\"loginUserInfo\":{\"kugouId\":1001,\"nickName\":\"Me\",\"richLevel\":5,\"starLevel\":3}}}");
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // Zeroing the last click time, here, in tearDown and before some clicks below, keeps
        // ClickThrottle from seeing a recent click.
        ClickThrottle.setLastClickTime(0L);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        UserSession.clearSession();
        // Resetting the user id undoes the setUserId(1001) that the two medal tests make.
        UserSession.setUserId(0L);
        UserSession.setLoggedIn(false);
        ClickThrottle.setLastClickTime(0L);
    }

    /** Runs the main looper for ms of its clock, giving the network threads real time beside it. */
    private static void idle(long ms) throws InterruptedException {
        // Each round moves the looper clock 100 ms but sleeps only 20 ms of wall time, so
        // idle(1000) is ten rounds: one second of looper time and about 200 ms of real time for
        // the network threads.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Returns a weighted brightness from 0 to 255, with green weighted most; higher means lighter.
     * White gives 255 * 1000 / 1000 = 255, and #999999 gives 153.
     */
    private static int dark(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    @Test
    public void theTabLabelsAreReadableAndTheSelectedOneStandsOut() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        TextView live = frame.findViewById(R.id.main_bottom_tab_live).findViewById(R.id.fa_tab_text);
        TextView mine = frame.findViewById(R.id.main_bottom_tab_mine).findViewById(R.id.fa_tab_text);
        frame.findViewById(R.id.main_bottom_tab_live).performClick();
        idle(300);

        // On the white bar both are dark enough to read, and the selected one is darker.
        assertTrue(dark(mine.getCurrentTextColor()) < 160);
        assertTrue(dark(live.getCurrentTextColor()) < dark(mine.getCurrentTextColor()));
        // A single line means the live label is not wrapped.
        assertEquals(1, live.getLineCount());
    }

    @Test
    public void theMineTabShowsTheUserAndItsLevelsAndATapOpensTheLevelPage() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        View rich = frame.findViewById(R.id.mine_rich_level);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to ten seconds of wall time for the rich level label to show, stepping the
        // looper 100 ms a round with no sleep.
        while (rich.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("the level labels stay hidden", View.VISIBLE, rich.getVisibility());
        MainFramePagesTest.awaitText("Me", frame.getWindow().getDecorView());

        // Laid out once a change: once the page's lists are in, the next seconds ask for nothing more.
        idle(3000);
        // The count is taken after three quiet seconds of looper time and again three seconds
        // later; fewer than 5 new queries in the second window passes, so a few late requests are
        // tolerated.
        int asked = server.queries.size();
        idle(3000);
        assertTrue("the tab keeps asking", server.queries.size() - asked < 5);

        // A tap on the rich level opens the level page that the online config names.
        ConfigProvider.update(new JSONObject().put("html.mfanxing.richLevel_introduce", "http://127.0.0.1/level"));
        try {
            // Clearing started activities first makes getNextStartedActivity return the tap's
            // intent rather than one started while the frame loaded.
            shadowOf(frame).clearNextStartedActivities();
            rich.performClick();
            Intent intent = shadowOf(frame).getNextStartedActivity();
            assertNotNull("the level page was not opened", intent);
            // The intent's URI form is both the check and the failure message, and it must contain
            // the configured host and path.
            assertTrue(intent.toUri(0), intent.toUri(0).contains("127.0.0.1/level"));
        } finally {
            // Clearing in finally keeps the level URL out of later tests even when an assertion
            // fails.
            ConfigProvider.clear();
        }

    }

    @Test
    public void aLogoutInTheSettingsClearsTheMineTabsTitle() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        idle(1000);
        TextView title = frame.findViewById(R.id.mine_title);
        // Waits up to 100 rounds of idle(100), ten seconds of looper time, for the title to read
        // Me.
        for (int i = 0; i < 100 && !"Me".contentEquals(title.getText()); i++) {
            idle(100);
        }
        assertEquals("Me", title.getText().toString());

        // Settings is built as its own activity beside the frame, and the title view taken from
        // the frame is checked after the logout is confirmed there.
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        idle(2000);
        settings.findViewById(R.id.logout_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // The main frame leaves the login-only mine tab, and the tab that is left clears its title.
        assertEquals("", title.getText().toString());
    }

    @Test
    public void aNewPublishTipStartsUntickedSoItsConfirmSendsNoAuthorization() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        idle(1000);
        UserHLVideoBatchPublishEntity tip = new Gson().fromJson("{\"tipSwitch\":true,\"tipContent\":\"Publish on your own?\"}",
                UserHLVideoBatchPublishEntity.class);

        // The first tip: the user ticks the box, then cancels.
        EventBus2.getDefault().post(new UserHLVideoListChangeEvent(true, tip, 1, 1, 2, null));
        idle(300);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no tip was shown", first);
        // The box is ticked and the first tip is dismissed with the negative button while still
        // ticked, so the second tip shows whether that tick carries over.
        first.findViewById(R.id.publish_auth_check).performClick();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(300);

        // The next publish shows a new tip with its box unticked: confirm sends no authorization.
        EventBus2.getDefault().post(new UserHLVideoListChangeEvent(true, tip, 2, 1, 2, null));
        idle(300);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // Not being the same object shows the second event built a new dialog rather than
        // reshowing the ticked one.
        assertNotSame(first, second);
        // The throttle is zeroed right before the confirm, since earlier taps in this test came
        // moments ago.
        ClickThrottle.setLastClickTime(0L);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        // Every request path the server saw is checked, and none may be the auto-publish switch
        // update.
        for (String path : server.requests.keySet()) {
            assertFalse(path, path.contains("updateAutoPublishHighSwitch"));
        }
    }

    @Test
    public void aRetryAfterAnEmptyFunctionListLoadsTheListAgain() throws Exception {
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        View retry = null;
        // The view is looked up again each round because it may not exist right after the tab
        // click; the loop runs at most 100 rounds of idle(100).
        for (int i = 0; i < 100 && (retry == null || retry.getVisibility() != View.VISIBLE); i++) {
            idle(100);
            retry = frame.findViewById(R.id.mine_func_reset_layout);
        }
        View grid = frame.findViewById(R.id.mine_func_recycler_view);
        assertEquals("an empty function list shows no retry", View.VISIBLE, retry.getVisibility());

        // The answer is swapped only after the empty state showed, so the retry's request gets one
        // help item and the grid should become visible.
        server.answers.put("/fx/activity/register/my/setting/list",
                "{\"funcList\":[{\"key\":\"help\",\"funcName\":\"Help\"}]}");
        retry.performClick();
        for (int i = 0; i < 100 && grid.getVisibility() != View.VISIBLE; i++) {
            idle(100);
        }
        assertEquals("the retry did not load the function list", View.VISIBLE, grid.getVisibility());
    }

    /** The tab asks for the user's medals (the short video tag) by the user's id. */
    @Test
    public void theTabAsksForTheUsersMedalsByTheirUserId() throws Exception {
        // The login keeps the account's user id beside its kugou id.
        UserSession.setUserId(1001L);
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        // Waits up to 100 rounds for the medal request; server.requests maps each path to what was
        // sent.
        for (int i = 0; i < 100 && !server.requests.containsKey("/service/userspace/getMedalList"); i++) {
            idle(100);
        }
        String medals = server.requests.get("/service/userspace/getMedalList");
        // The ampersands on both sides make the match exact, so a value such as userId=10010 would
        // not pass.
        assertTrue(medals, medals.contains("&userId=1001&"));
    }

    /** The medal entry opens the user's honour page, which names the user by their user id. */
    @Test
    public void theMedalEntryOpensTheHonourPageByTheUsersId() throws Exception {
        // The function list holds a single medal entry with gotoType 1, whose name Medals is the
        // text the test then looks for.
        server.answers.put("/fx/activity/register/my/setting/list",
                "{\"funcList\":[{\"key\":\"fx_user_profile_v2_shortcut_medal\",\"funcName\":\"Medals\",\"gotoType\":1}]}");
        UserSession.setUserId(1001L);
        MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        idle(1000);
        frame.findViewById(R.id.main_bottom_tab_mine).performClick();
        MainFramePagesTest.awaitText("Medals", frame.getWindow().getDecorView());
        View entry = MainFramePagesTest.find(frame.getWindow().getDecorView(), "Medals");
        // Climbs from the Medals label to the RecyclerView's direct child, the row that takes the
        // click.
        while (!(entry.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            entry = (View) entry.getParent();
        }
        shadowOf(frame).clearNextStartedActivities();
        ClickThrottle.setLastClickTime(0L);
        entry.performClick();
        Intent page = shadowOf(frame).getNextStartedActivity();
        // The data string must carry starId and kugouId both as 1001, the user id and kugou id the
        // session holds.
        assertTrue(page.getDataString(), page.getDataString().contains("?starId=1001&kugouId=1001&"));
    }
}
