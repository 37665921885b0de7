/*
 * Runs two core protocols against a local server. Each records its outcome in an AtomicReference
 * through one callback helper, and await holds the test until that reference is set. The first
 * test checks that IsStarProtocol's request arrives on /cdn/room/isStar and that its data comes
 * back. The second stores a delivered address in ConfigProvider under the user account key and
 * checks that its path reaches the server. tearDown clears ConfigProvider so the delivered address
 * does not reach other tests.
 */
package com.zaltatro.fanxing.core.protocol;

import android.app.Application;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.account.UserAccountProtocol;
import com.zaltatro.fanxing.core.protocol.star.IsStarProtocol;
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
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The core protocols send their parameters to the base address that the setting names: a path
 * alone goes to that address, and an address that the server delivered for the protocol's key
 * replaces the one in the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The isStar flag in data is what the first test expects back.
        server.answer = "{\"status\":1,\"data\":{\"isStar\":1}}";
    }

    @After
    public void tearDown() {
        ConfigProvider.clear();
        server.stop();
    }

    @Test
    public void pathRequestReachesTheBaseAddressAndTheAnswerTheCallback() {
        AtomicReference<String> answer = new AtomicReference<>();
        // The callback receives the data string, which must contain the isStar pair.
        new IsStarProtocol(RuntimeEnvironment.getApplication()).checkIsStar(42L, recording(answer));
        await(answer);
        assertEquals("/cdn/room/isStar", server.path);
        assertTrue(answer.get(), answer.get().contains("\"isStar\":1"));
    }

    @Test
    public void deliveredAddressReplacesTheOneInTheCode() {
        // The delivered value names another host, yet the assertion expects the local server to
        // receive its path, /user/account/v2.
        ConfigProvider.update(new JSONObject(Collections.singletonMap(ApiPaths.USER_ACCOUNT.getKey(),
                "https://delivered.example/user/account/v2")));
        AtomicReference<String> answer = new AtomicReference<>();
        new UserAccountProtocol(RuntimeEnvironment.getApplication()).requestAccount("star", recording(answer));
        await(answer);
        assertEquals("/user/account/v2", server.path);
    }

    /**
     * Each branch writes a distinct string (the data, "fail" with the code, or "network"), so any
     * outcome ends the wait and a wrong one shows up in the failed assertion's value.
     */
    private static NetworkCallbacks.RequestCallback2 recording(final AtomicReference<String> answer) {
        return new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                answer.set(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                answer.set("fail " + errorCode);
            }

            @Override
            public void onNetworkError() {
                answer.set("network");
            }
        };
    }
}
