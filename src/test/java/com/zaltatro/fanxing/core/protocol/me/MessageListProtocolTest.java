/*
 * Runs two message list protocols against a local server through one recording callback. On
 * success the callback stores an Object array holding the total and the list; otherwise it stores
 * a string. The first test sends target user 99 and page 2. It checks the path and the body, then
 * checks that the total 7 and two parsed MessageInfo items arrive. The second protocol gets a
 * status 0 answer with errorcode and msg, and onFail must receive both.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.app.Application;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The message page's list: the page asked for goes to the server, and the answer's list and total
 * reach the callback as messages; a refusal reaches onFail with the server's code and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListProtocolTest {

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
    public void listAndTotalReachTheCallback() {
        // The total, 7, differs from the list length, 2, so the test can tell the reported total
        // from a count of the items.
        server.answer = "{\"status\":1,\"data\":{\"total\":7,\"list\":[{\"messageId\":11,\"content\":\"hi\",\"fromKugouId\":5},"
                + "{\"messageId\":12,\"content\":\"yo\",\"fromKugouId\":6}]}}";
        AtomicReference<Object> result = new AtomicReference<>();
        // The target 99 and page 2 must come back in the body as targetUserId and page.
        new MessageListProtocol(RuntimeEnvironment.getApplication()).load(99L, 2, 20, recording(result));
        await(result);

        assertEquals("/mfx/message/messageList", server.path);
        // Checked in the body, where the parameters are sent as key=value pairs.
        assertTrue(server.body, server.body.contains("targetUserId=99"));
        assertTrue(server.body, server.body.contains("page=2"));
        @SuppressWarnings("unchecked")
        List<MessageInfo> list = (List<MessageInfo>) ((Object[]) result.get())[1];
        // The int from onSuccess is boxed as an Integer, so it equals the boxed 7.
        assertEquals(7, ((Object[]) result.get())[0]);
        assertEquals(2, list.size());
        // messageId 11 from the JSON parses into a long field.
        assertEquals(11L, list.get(0).messageId);
        assertEquals("yo", list.get(1).content);
    }

    @Test
    public void refusalReachesOnFail() {
        server.answer = "{\"status\":0,\"errorcode\":1100,\"msg\":\"not yours\"}";
        AtomicReference<Object> result = new AtomicReference<>();
        // Uses another protocol class; only its failure mapping is checked.
        new MyMessageListProtocol(RuntimeEnvironment.getApplication()).load(1, 20, recording(result));
        await(result);
        assertEquals("fail 1100 not yours", result.get());
    }

    /**
     * Success stores {total, list}; failure and network errors store strings.
     */
    private static ListCallback<MessageInfo> recording(final AtomicReference<Object> result) {
        return new ListCallback<MessageInfo>() {
            @Override
            public void onSuccess(int total, List<MessageInfo> list) {
                result.set(new Object[]{total, list});
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                result.set("fail " + errorCode + " " + errorMessage);
            }

            @Override
            public void onNetworkError() {
                result.set("network");
            }
        };
    }
}
