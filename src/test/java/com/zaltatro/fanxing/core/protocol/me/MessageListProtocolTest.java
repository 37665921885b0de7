package com.zaltatro.fanxing.core.protocol.me;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message page's list: the page asked for goes to the server, and the answer's list and total
 * reach the callback as messages; a refusal reaches onFail with the server's code and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListProtocolTest {

    private HttpServer server;
    private final AtomicReference<String> seenPath = new AtomicReference<>();
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    private volatile String answer;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath.set(exchange.getRequestURI().getPath());
                seenBody.set(read(exchange.getRequestBody()));
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void listAndTotalReachTheCallback() {
        answer = "{\"status\":1,\"data\":{\"total\":7,\"list\":[{\"messageId\":11,\"content\":\"hi\",\"fromKugouId\":5},"
                + "{\"messageId\":12,\"content\":\"yo\",\"fromKugouId\":6}]}}";
        AtomicReference<Object> result = new AtomicReference<>();
        new MessageListProtocol(RuntimeEnvironment.getApplication()).load(99L, 2, 20, recording(result));
        await(result);

        assertEquals("/mfx/message/messageList", seenPath.get());
        assertTrue(seenBody.get(), seenBody.get().contains("targetUserId=99"));
        assertTrue(seenBody.get(), seenBody.get().contains("page=2"));
        @SuppressWarnings("unchecked")
        List<MessageInfo> list = (List<MessageInfo>) ((Object[]) result.get())[1];
        assertEquals(7, ((Object[]) result.get())[0]);
        assertEquals(2, list.size());
        assertEquals(11L, list.get(0).messageId);
        assertEquals("yo", list.get(1).content);
    }

    @Test
    public void refusalReachesOnFail() {
        answer = "{\"status\":0,\"errorcode\":1100,\"msg\":\"not yours\"}";
        AtomicReference<Object> result = new AtomicReference<>();
        new MyMessageListProtocol(RuntimeEnvironment.getApplication()).load(1, 20, recording(result));
        await(result);
        assertEquals("fail 1100 not yours", result.get());
    }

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

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void await(AtomicReference<?> result) {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("no answer reached the callback", result.get() != null);
    }
}
