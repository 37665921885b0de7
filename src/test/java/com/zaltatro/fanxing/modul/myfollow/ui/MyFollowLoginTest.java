/*
 * Opens MyFollowActivity at page index 1, with a LocalServer answering its requests and a
 * UserSession set in setUp or in the test. The first test keeps a guest session, logs in through
 * LoginDispatcher with a canned login answer, and waits for the login tip to go. The second test
 * logs in first, serves one off-air anchor as the follow list, finds its row by text with
 * MainFramePagesTest helpers and clicks it to check the started profile activity. setUp and
 * tearDown both clear the session, so each test starts and ends as a guest.
 */
package com.zaltatro.fanxing.modul.myfollow.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.modul.information.ui.UserInformationNewActivity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFramePagesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The my-follow page of a guest: its "Log in" tip goes once the user logs in. A followed anchor
 * off air opens their page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFollowLoginTest {

    /**
     * One server per test: answer is the default reply, and answers maps request paths to their
     * own replies.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void theLogInTipGoesOnceLoggedIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra(MyFollowActivity.KEY_PAGE_INDEX, 1);
        // visible() shows the activity's window; isShown needs the view attached to a visible
        // window with visible ancestors.
        MyFollowActivity page = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View tip = page.findViewById(R.id.login_tip_layout);
        assertTrue("a guest sees no login tip", tip.isShown());

        // The answer is swapped before login, so the login request gets a success reply carrying
        // user id 123 and a token.
        server.answer = "{\"status\":1,\"error_code\":0,\"data\":{\"userid\":123,\"token\":\"tk-1\",\"username\":\"alice\"}}";
        // The callback overrides nothing; the test watches the tip, not the callback.
        LoginDispatcher.getInstance(RuntimeEnvironment.getApplication()).login(new AccountLoginRequest("alice", "secret"), new LoginCallback() {
        });
        long end = System.currentTimeMillis() + 10000;
        // The login result comes later, so the loop idles the looper 100 ms and sleeps 20 ms per
        // round for up to ten seconds, stopping as soon as the tip is hidden.
        while (tip.isShown() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertFalse("the login tip stays", tip.isShown());
    }

    /** A followed anchor off air opens their page by their user id, under the page's user id key. */
    @Test
    public void anAnchorOffAirOpensTheirPageByUserId() throws Exception {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        // The anchor has userId 6001, kugouId 5001 and status 0 (off air). The asserts below check
        // that the page opens with 6001, not 5001.
        server.answers.put("/mfx/focus/liveStarFollowList", "{\"status\":1,\"data\":{\"list\":"
                + "[{\"userId\":6001,\"kugouId\":5001,\"nickName\":\"Sea Star\",\"status\":0}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra(MyFollowActivity.KEY_PAGE_INDEX, 1);
        MyFollowActivity page = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().visible().get();
        MainFramePagesTest.awaitText("Sea Star", page.getWindow().getDecorView());
        View row = MainFramePagesTest.find(page.getWindow().getDecorView(), "Sea Star");
        // Climbs from the text view to the direct child of the ListView, the view that
        // getPositionForView and performItemClick take.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The throttle is reset, then a second of looper time passes, so the click below is not
        // dropped by a click throttle.
        MainFramePagesTest.resetThrottle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInformationNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6001L, started.getLongExtra("KEY_USER_ID", 0L));
        // With no kugId extra, the opened page has only KEY_USER_ID to go by.
        assertFalse(started.hasExtra("kugId"));
    }
}
