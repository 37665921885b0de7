/*
 * Runs UpdateLoginMobileProtocol twice against a local server. In the first run the server answers
 * status 1 with a masked mobile in data. The test parses the body as JSON and checks userid 42,
 * the mobile and appid 1005 in the clear. It decrypts "p" with AESUtils and
 * BaseUserProtocol.DEFAULT_KEY to find the code, then checks that onSuccess received the data
 * object. In the second run the server answers status 0 with error_code 30702, and the test checks
 * the string that onFailure recorded.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.app.Application;

import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;

/**
 * Changing the login mobile: the user service gets the user and mobile in the clear and the code
 * in the encrypted "p"; its envelope's data reaches onSuccess, and a refusal reaches onFailure with
 * the service's code and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateLoginMobileProtocolTest {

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
    public void dataOfTheAnswerReachesOnSuccess() throws Exception {
        server.answer = "{\"status\":1,\"error_code\":0,\"data\":{\"mobile\":\"138****0000\"}}";
        AtomicReference<Object> result = new AtomicReference<>();
        new UpdateLoginMobileProtocol(RuntimeEnvironment.getApplication())
                .updateLoginMobile(42L, null, "13800000000", "6543", recording(result));
        await(result);

        assertEquals("/v2/update_login_mobile", server.path);
        // The body parses as one JSON object, so the parameters are sent as JSON rather than as
        // form pairs.
        JSONObject sent = new JSONObject(server.body);
        assertEquals(42L, sent.getLong("userid"));
        assertEquals("13800000000", sent.getString("mobile"));
        assertEquals(1005, sent.getInt("appid"));
        // Decrypting "p" with the default key must give a JSON object whose code is the one passed
        // in, 6543.
        JSONObject secret = new JSONObject(AESUtils.decrypt(sent.getString("p"), BaseUserProtocol.DEFAULT_KEY));
        assertEquals("6543", secret.getString("code"));
        // The callback gets the envelope's data rather than the whole answer, so mobile sits at
        // its top level.
        assertEquals("138****0000", ((JSONObject) result.get()).getString("mobile"));
    }

    @Test
    public void refusalReachesOnFailureWithTheServiceText() {
        server.answer = "{\"status\":0,\"error_code\":30702,\"data\":\"code expired\"}";
        AtomicReference<Object> result = new AtomicReference<>();
        new UpdateLoginMobileProtocol(RuntimeEnvironment.getApplication())
                .updateLoginMobile(42L, null, "13800000000", "0000", recording(result));
        await(result);
        // The data string of the refusal becomes the failure message.
        assertEquals("fail 30702 code expired", result.get());
    }

    /**
     * onSuccess stores a JSONObject and onFailure a string, so the type held in result shows which
     * branch ran.
     */
    private static UpdateLoginMobileProtocol.UpdateLoginMobileCallback recording(final AtomicReference<Object> result) {
        return new UpdateLoginMobileProtocol.UpdateLoginMobileCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                result.set(jsonObject);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                result.set("fail " + errorCode + " " + errorMessage);
            }
        };
    }
}
