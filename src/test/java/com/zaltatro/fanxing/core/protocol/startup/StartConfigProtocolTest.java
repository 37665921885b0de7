/*
 * Requests the start configuration from a local server that answers with a success envelope whose
 * data has splashShow 1. The callback stores the data, or a fail or network string, and await
 * holds the test until it is set. The test then checks the path /cdn/start/config, checks that a
 * sysVersion parameter appears in the query or the body, and checks that the data came back.
 */
package com.zaltatro.fanxing.core.protocol.startup;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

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
import static org.junit.Assert.assertTrue;

/**
 * The start configuration is asked for at the base address with the device's parameters, and the
 * server's answer reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConfigProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The splashShow flag in data is what the callback must pass on.
        server.answer = "{\"status\":1,\"data\":{\"splashShow\":1}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestsTheStartConfigWithTheDeviceParameters() {
        final AtomicReference<String> answer = new AtomicReference<>();
        new StartConfigProtocol(RuntimeEnvironment.getApplication()).requestConfig(new NetworkCallbacks.RequestCallback2() {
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
        });
        await(answer);
        assertEquals("/cdn/start/config", server.path);
        // Query and body are joined, so the check holds wherever the parameters were sent.
        String sent = server.query + " " + server.body;
        // Only the parameter name is checked, not its value.
        assertTrue(sent, sent.contains("sysVersion"));
        assertTrue(answer.get(), answer.get().contains("\"splashShow\":1"));
    }
}
