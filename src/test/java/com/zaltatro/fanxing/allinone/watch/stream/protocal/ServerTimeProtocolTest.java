/*
 * Requests the server time through ServerTimeProtocol from a local server created for the stdtime
 * path. It checks that the callback receives the plain-number body as a long. Only onServerTime
 * records anything; the failure callbacks are empty, so a failed request leaves time unset.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import static org.junit.Assert.assertEquals;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The server's clock, which the AI detection of the video effects keeps: the time that the server
 * answers reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeProtocolTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        // The server is created with the request's own path rather than "/" as in the other tests.
        server = new LocalServer("/video/time/v1/stdtime");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServersTimeReachesTheCallback() {
        // Bare digits with no JSON wrapper; the assert expects 1700000000123 back unchanged as a
        // long.
        server.answer = "1700000000123";
        final AtomicReference<Long> time = new AtomicReference<>();
        new ServerTimeProtocol(RuntimeEnvironment.getApplication()).requestServerTime(new RequestCallbacks.ServerTime.Callback() {
            @Override
            public void onServerTime(long serverTime) {
                time.set(serverTime);
            }

            @Override
            public void onFail(Integer code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        });
        // Blocks until onServerTime has set the reference.
        LocalServer.await(time);
        assertEquals(Long.valueOf(1700000000123L), time.get());
    }
}
