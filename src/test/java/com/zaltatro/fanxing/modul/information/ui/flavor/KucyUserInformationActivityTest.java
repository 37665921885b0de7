/*
 * Covers three paths of the kucy user page. Opened with a kugou id, it requests the guest info,
 * whose local answer names Bob, and shows the name in the header and the title. With a logged-in
 * session, a tap on the bottom follow button leads to a star-check request and a follow request
 * carrying type=1. Opened without an id, it finishes during create and leaves the user-page gate
 * open. setUp resets the static tap throttle and tearDown logs out, since both are static and
 * would otherwise carry over between tests.
 */
package com.zaltatro.fanxing.modul.information.ui.flavor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The kucy user page loads the user it is opened for (by kugou id) and shows it in its header and
 * title bar; the follow button of its bottom bar asks whether the user is an arlive star, then
 * follows.
 */
@RunWith(RobolectricTestRunner.class)
public class KucyUserInformationActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // the taps' throttle is static and counts on the test's clock, which starts again with each test
        Field lastTap = ClickThrottle.class.getDeclaredField("lastTimestamp");
        // setAccessible is needed because the field is not public; null as the target works
        // because the field is static.
        lastTap.setAccessible(true);
        // -10000 places the last tap 10 s before the clock's start, so the first tap in a test is
        // not dropped as too soon.
        lastTap.setLong(null, -10000L);
        server = new LocalServer("/");
        // Paths without their own answer get an empty JSON object; the guest info path returns Bob
        // with kugou id 2002.
        server.answer = "{}";
        server.answers.put("/mfx/user/guest/info", "{\"kugouId\":2002,\"userId\":2003,\"nickName\":\"Bob\"}");
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    private ActivityController<KucyUserInformationActivity> openPageOfBob() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KucyUserInformationActivity.class);
        // 2002 matches the kugouId in the guest info answer, and the first test checks that this
        // id was sent.
        intent.putExtra("kugId", 2002L);
        ActivityController<KucyUserInformationActivity> page =
                Robolectric.buildActivity(KucyUserInformationActivity.class, intent).setup();
        TextView name = page.get().findViewById(R.id.fx_top_layout_name);
        long until = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the header to show Bob; callers assert the name themselves, so a
        // timeout shows up there.
        while (!"Bob".equals(name.getText().toString()) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page;
    }

    @Test
    public void thePageShowsTheUserItIsOpenedFor() throws InterruptedException {
        ActivityController<KucyUserInformationActivity> page = openPageOfBob();
        TextView name = page.get().findViewById(R.id.fx_top_layout_name);
        assertEquals("Bob", name.getText().toString());
        assertEquals("Bob", ((TextView) page.get().findViewById(R.id.fx_userinfo_title_tv)).getText().toString());
        // server.requests maps a path to what was sent to it; the first argument is the failure
        // message.
        assertTrue(server.requests.get("/mfx/user/guest/info"), server.requests.get("/mfx/user/guest/info").contains("kugouId=2002"));
        // Runs the rest of the lifecycle so the page is torn down before the next test.
        page.pause().stop().destroy();
    }

    @Test
    public void theFollowButtonChecksTheStarThenFollows() throws InterruptedException {
        // Sets up a full logged-in session as user 1001: kugou session, login flag, token and a
        // login time of now.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLoggedIn(true);
        UserSession.setToken("token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        // isArliveStar 0 answers the star check with not a star.
        server.answers.put("/studio/arlive/isArlive", "{\"isArliveStar\":0}");
        ActivityController<KucyUserInformationActivity> page = openPageOfBob();
        page.get().findViewById(R.id.fx_userinfo_bottom_follow_tv).performClick();
        long until = System.currentTimeMillis() + 10000;
        // The star check is not awaited on its own; the loop polls the recorded paths for the
        // follow request, for up to 10 s.
        while (!server.requests.containsKey("/show-focus/json/v2/focus/follow/v1") && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("the star check comes first", server.requests.containsKey("/studio/arlive/isArlive"));
        String follow = server.requests.get("/show-focus/json/v2/focus/follow/v1");
        // String.valueOf keeps the message printable when no follow request was recorded.
        assertTrue(String.valueOf(follow), follow != null && follow.contains("type=1"));
        page.pause().stop().destroy();
    }

    @Test
    public void aPageOpenedForNoUserClosesAndLetsTheNextOneOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KucyUserInformationActivity.class);
        ActivityController<KucyUserInformationActivity> page =
                Robolectric.buildActivity(KucyUserInformationActivity.class, intent).create();
        assertTrue(page.get().isFinishing());
        // Checks that a page finishing early does not leave the gate for user pages closed.
        assertTrue(LoginHelper.isUserPageAllowed());
        page.destroy();
    }
}
