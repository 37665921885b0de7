/*
 * Opens an album page as a guest, makes the page ask for a login through an event, and completes a
 * login through the dispatcher against a local server. It then returns a successful result for the
 * started login screen and expects the page to be finishing. The user id 123 in the login answer
 * equals both ids passed to createIntent. setUp and tearDown reset the static user session so no
 * login leaks into or out of this test.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.login.LoginDispatcher;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.modul.information.event.LoginRequestEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's album page: a guest asked to log in (a song's purchase) who logs in as the album's
 * owner leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalAlbumActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        UserSession.clearSession();
        // The page must open logged out so that the login request below starts the login screen.
        UserSession.setLoggedIn(false);
        server = new LocalServer("/");
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
        UserSession.setUserId(0L);
        UserSession.setLoggedIn(false);
    }

    @Test
    public void theOwnerWhoLogsInFromTheirAlbumLeavesIt() throws Exception {
        Intent intent = DigitalAlbumActivity.createIntent(RuntimeEnvironment.getApplication(), 7, 123L, 123L);
        DigitalAlbumActivity page = Robolectric.buildActivity(DigitalAlbumActivity.class, intent).setup().get();
        // Runs the work the page posted during setup before the event is sent.
        shadowOf(Looper.getMainLooper()).idle();

        EventBus2.getDefault().post(new LoginRequestEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertNotNull("no login started", login);

        // Swapped in after the page's own start-up requests, so only the login call gets the user
        // record with userid 123 and a token.
        server.answer = "{\"status\":1,\"error_code\":0,\"data\":{\"userid\":123,\"token\":\"tk-1\",\"username\":\"alice\"}}";
        LoginDispatcher.getInstance(RuntimeEnvironment.getApplication()).login(new AccountLoginRequest("alice", "secret"), new LoginCallback() {
        });
        long end = System.currentTimeMillis() + 10000;
        while (!UserSession.hasLoginInfo() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 100 ms on each pass so delayed posts in the login
            // flow also run; the loop stops once the session holds login info or after 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Returns RESULT_OK for the exact intent the page started, as the result of that request.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue("the page stays", page.isFinishing());
    }
}
