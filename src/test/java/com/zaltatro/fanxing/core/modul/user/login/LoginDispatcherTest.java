package com.zaltatro.fanxing.core.modul.user.login;

import android.app.Application;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.user.helper.LastAccountHelper;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A password login through the dispatcher: the signed request goes to the login server with the
 * account; the server's no reaches the callback with its code and leaves the session logged out,
 * and only its yes logs the user in and reaches the waiting callback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDispatcherTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
        // The session is static: a later test's guest would be logged in.
        UserSession.clearSession();
        UserSession.setLoggedIn(false);
    }

    @Test
    public void onlyTheServersYesLogsIn() throws Exception {
        LoginDispatcher dispatcher = LoginDispatcher.getInstance(RuntimeEnvironment.getApplication());

        server.answer = "{\"status\":0,\"error_code\":30768,\"data\":\"wrong password\"}";
        AtomicReference<String> refused = new AtomicReference<>();
        dispatcher.login(new AccountLoginRequest("alice", "bad"), recording(refused));
        await(refused);
        assertEquals("fail 30768 wrong password", refused.get());
        assertFalse(UserSession.isLoggedIn());

        server.answer = "{\"status\":1,\"error_code\":0,\"data\":{\"userid\":123,\"token\":\"tk-1\",\"username\":\"alice\",\"nickname\":\"Alice\"}}";
        server.answers.put("/mfx-user/user/getUserInfo", "{\"status\":1,\"data\":{\"nickName\":\"Alice\"}}");
        AtomicReference<String> result = new AtomicReference<>();
        dispatcher.login(new AccountLoginRequest("alice", "secret"), recording(result));
        await(result);
        // The login's answer sets off the pages' own requests; the login went first.
        assertTrue(server.requests.containsKey("/v9/login_by_pwd"));
        assertEquals("alice", new JSONObject(server.requests.get("/v9/login_by_pwd")).getString("username"));
        assertEquals("ok 123 tk-1 alice", result.get());
        assertTrue(UserSession.isLoggedIn());
        assertEquals(123L, UserSession.getKugouId());
        assertEquals("tk-1", UserSession.getKugouToken());
        // The user's info that follows names the account that the login pages offer again.
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 10000;
        while (!"Alice".equals(LastAccountHelper.getLastAccount(app).getNickName()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Alice", LastAccountHelper.getLastAccount(app).getNickName());
    }

    private static LoginCallback recording(final AtomicReference<String> result) {
        return new LoginCallback() {
            @Override
            public void onSuccess3(long userId, String token, String userName) {
                result.set("ok " + userId + " " + token + " " + userName);
            }

            @Override
            public void onFailure2(Integer code, String message, String errorCode) {
                result.set("fail " + code + " " + message);
            }
        };
    }
}
