/*
 * Calls TMELandLoginAuthProtocol.startLogin against a local server and checks the request and the
 * callback for three kinds of answer. A JSON answer with a code gives result 0 and a data object
 * whose encryptString is that code. JSON without a code, or a body that is not JSON, gives -1 and
 * null data. Each case blocks on LocalServer.await until the callback has filled the shared result
 * holder.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.login;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.tmeland.TMELandAuthLoginParams;
import com.zaltatro.fanxing.allinone.watch.tmeland.nft.login.NFTBaseAuthLoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The authorization asks the server for a code with the page's app, scope and a signature, and
 * hands the code on as the encrypted string; an answer without a code is a failure. No @Config:
 * the app's start sets up the device values the request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class TMELandLoginAuthProtocolTest {

    /**
     * Answers the authorize request and records its path and query.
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
    public void theCodeIsHandedOnAndAMissingCodeFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The params hold app7, a redirect address and the user_info scope, the values the request
        // is built from.
        TMELandAuthLoginParams params = new TMELandAuthLoginParams();
        params.appId = "app7";
        params.redirect_uri = "https://page/cb";
        params.scope = "user_info";
        final AtomicReference<Object[]> result = new AtomicReference<>();
        NFTBaseAuthLoginActivity.AuthResultCallback callback = new NFTBaseAuthLoginActivity.AuthResultCallback() {
            @Override
            public void onLoginResult(int resultCode, String message, JSONObject data) {
                result.set(new Object[]{resultCode, data});
            }
        };

        // The answer is set before startLogin so the first request gets the code.
        server.answer = "{\"code\":\"c0de\"}";
        TMELandLoginAuthProtocol.startLogin(activity, params, callback);
        LocalServer.await(result);
        // The request must go to /oauth2/authorize and carry a signature.
        assertEquals("/oauth2/authorize", server.path);
        assertTrue(server.query, server.query.contains("signature="));
        // The query's appid must be 1010, whatever the params' appId of app7 holds.
        assertTrue(server.query, server.query.contains("appid=1010"));
        assertEquals(0, result.get()[0]);
        assertEquals("c0de", ((JSONObject) result.get()[1]).getString("encryptString"));

        // result is reset so the await below waits for this second call's callback, not the first
        // one.
        result.set(null);
        // Valid JSON with no code field, which should be reported as failure code -1 with no data.
        server.answer = "{}";
        TMELandLoginAuthProtocol.startLogin(activity, params, callback);
        LocalServer.await(result);
        assertEquals(-1, result.get()[0]);
        assertNull(result.get()[1]);
    }

    /** An answer that is no JSON, such as an error page, fails the same way. */
    @Test
    public void anAnswerThatIsNoJsonFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TMELandAuthLoginParams params = new TMELandAuthLoginParams();
        params.appId = "app7";
        params.redirect_uri = "https://page/cb";
        params.scope = "user_info";
        final AtomicReference<Object[]> result = new AtomicReference<>();
        // An HTML body stands in for an error page. It cannot be parsed as JSON, so the expected
        // result is again -1 with null data.
        server.answer = "<html>busy</html>";
        TMELandLoginAuthProtocol.startLogin(activity, params, new NFTBaseAuthLoginActivity.AuthResultCallback() {
            @Override
            public void onLoginResult(int resultCode, String message, JSONObject data) {
                result.set(new Object[]{resultCode, data});
            }
        });
        LocalServer.await(result);
        assertEquals(-1, result.get()[0]);
        assertNull(result.get()[1]);
    }
}
