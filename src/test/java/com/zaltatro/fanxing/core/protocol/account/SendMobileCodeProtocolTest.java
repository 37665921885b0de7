/*
 * Sends two requests in turn from one protocol instance, swapping the server's default answer
 * between them. A success envelope with count 3 must reach onCount. A status 0 envelope with
 * error_code 20021 and a text in data must reach onError with that code and the data string as its
 * message. Each call has its own AtomicReference, so the second wait cannot end on the first
 * result.
 */
package com.zaltatro.fanxing.core.protocol.account;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import android.app.Application;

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
 * Sending a login code by SMS: the request goes to the user service, its yes gives the count of
 * codes sent today, and its no gives the service's code with the text it sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendMobileCodeProtocolTest {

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
    public void yesGivesTheCountAndNoGivesTheServiceText() {
        SendMobileCodeProtocol protocol = new SendMobileCodeProtocol(RuntimeEnvironment.getApplication());

        // Status 1 with data.count 3 reaches onCount(3), which is recorded as "count 3".
        server.answer = "{\"status\":1,\"error_code\":0,\"data\":{\"count\":3}}";
        AtomicReference<String> sent = new AtomicReference<>();
        protocol.sendCode("13800000000", 5, recording(sent));
        await(sent);
        // The request goes to the send-code path on the local server.
        assertEquals("/v8/send_mobile_code", server.path);
        assertEquals("count 3", sent.get());

        // Replaced before the second call; the error text comes from data, not from a separate
        // message field.
        server.answer = "{\"status\":0,\"error_code\":20021,\"data\":\"need a picture code\"}";
        AtomicReference<String> refused = new AtomicReference<>();
        protocol.sendCode("13800000000", 5, recording(refused));
        await(refused);
        assertEquals("error 20021 need a picture code", refused.get());
    }

    /**
     * Both branches write to result, so either outcome ends the await.
     */
    private static SendMobileCodeProtocol.SendMobileCodeHandler recording(final AtomicReference<String> result) {
        return new SendMobileCodeProtocol.SendMobileCodeHandler() {
            @Override
            public void onCount(int count) {
                result.set("count " + count);
            }

            @Override
            public void onError(int code, String message) {
                result.set("error " + code + " " + message);
            }
        };
    }
}
