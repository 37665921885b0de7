/*
 * Opens the TMELand authorization page through LoginHelper from a plain host activity and checks
 * the result its callback receives. In the first run the server answers a code, the agree button
 * is clicked and the callback gets code 0 with the code as encryptString. In the second run the
 * page is torn down without agreeing and the callback gets 2. The same intent and callback serve
 * both runs, and result is cleared in between so each check reads its own run.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.listener.LoginService;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.LoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A TMELand page asks to be authorized: the authorization page opens, the user agrees, and the
 * page's callback gets the code; leaving the page without agreeing answers "cancel". No @Config:
 * the app's start sets up the page base.
 */
@RunWith(RobolectricTestRunner.class)
public class TMELandAuthLoginActivityTest {

    /**
     * Local server that answers the page's authorization request.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeingHandsTheCodeToThePageAndLeavingCancels() throws Exception {
        // A bare activity stands in for the page that asks for authorization. Its started intents
        // are read back through shadowOf.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicReference<Object[]> result = new AtomicReference<>();
        // Records the result code and the data of the latest result in result. The message is not
        // checked.
        LoginService.AuthLoginCallback callback = new LoginService.AuthLoginCallback() {
            @Override
            public void onAuthLoginResult(int resultCode, String message, JSONObject data) {
                result.set(new Object[]{resultCode, data});
            }
        };
        Intent intent = new Intent(host, TMELandAuthLoginActivity.class)
                .putExtra("key_auth_login_params", "{\"appId\":\"app7\",\"scope\":\"user_info\",\"content\":[\"nickname\"]}");
        // LoginHelper is given the callback and starts the page from the host. The page itself is
        // then built from the intent it started.
        LoginHelper.INSTANCE.startAuthActivity(host, intent, callback);
        Intent started = shadowOf(host).getNextStartedActivity();

        // The server's answer must be set before the page is built, so the agree click gets a code
        // back.
        server.answer = "{\"code\":\"c0de\"}";
        ActivityController<TMELandAuthLoginActivity> page = Robolectric.buildActivity(TMELandAuthLoginActivity.class, started).setup();
        page.get().findViewById(ResourceIds.IdRes.nft_auth_positive).performClick();
        // Blocks until the callback has set result, so the asserts below read a delivered value.
        LocalServer.await(result);
        assertEquals(0, result.get()[0]);
        assertEquals("c0de", ((JSONObject) result.get()[1]).getString("encryptString"));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();

        // Cleared so that a missing cancel callback shows up as a null, not as the first run's
        // value.
        result.set(null);
        LoginHelper.INSTANCE.startAuthActivity(host, intent, callback);
        ActivityController<TMELandAuthLoginActivity> second =
                Robolectric.buildActivity(TMELandAuthLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Destroying the page without a click is the "leave without agreeing" case. The looper is
        // then idled so a posted callback can run.
        second.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, result.get()[0]);
    }
}
