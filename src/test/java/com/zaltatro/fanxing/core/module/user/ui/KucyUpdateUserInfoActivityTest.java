/*
 * Sets up a logged-in session holding a stored user aged 23 and opens the profile edit page. The
 * test then picks the second item of the sex dialog and waits until the local server has recorded
 * a request on the profile update path. That request must carry age=23, a value that matches only
 * the stored user, since nothing in the test enters an age. tearDown stops the server and clears
 * the session so that later tests start logged out.
 */
package com.zaltatro.fanxing.core.module.user.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity2;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Saving a profile change on the edit page keeps the user's age as it was. */
@RunWith(RobolectricTestRunner.class)
public class KucyUpdateUserInfoActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // Default success envelope for the update request.
        server.answer = "{\"status\":1,\"data\":{}}";
        // The session gets an id and token, a recent login time and the logged-in flag before the
        // page opens.
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        UserSession.setLoggedIn(true);
        UserEntity2 user = new UserEntity2();
        user.kugouId = 1001L;
        user.nickName = "Me";
        user.age = 23;
        // The stored user gives the page its starting values; its age, 23, is what the update must
        // echo.
        UserSession.setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        // UserSession is reached through static calls, so what setUp stored would otherwise carry
        // into later tests.
        UserSession.setUser(null);
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void changingTheSexSendsTheUsersAge() throws Exception {
        ActivityController<KucyUpdateUserInfoActivity> controller = Robolectric.buildActivity(KucyUpdateUserInfoActivity.class).setup();
        controller.get().findViewById(R.id.fx_user_update_sex_line).performClick();
        // Clicking an item in the latest alert dialog is the only action the test takes before it
        // waits for the update.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        long end = System.currentTimeMillis() + 10000;
        // Polls until the server has a request recorded for the update path or ten seconds pass.
        while (!server.requests.containsKey("/fxuser/profile/update") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String sent = server.requests.get("/fxuser/profile/update");
        assertTrue(sent, sent.contains("age=23"));
        controller.pause().stop().destroy();
    }
}
