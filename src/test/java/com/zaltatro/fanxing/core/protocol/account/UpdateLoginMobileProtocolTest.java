package com.zaltatro.fanxing.core.protocol.account;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;

import org.json.JSONObject;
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
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the login mobile: the user service gets the user and mobile in the clear and the code
 * in the encrypted "p"; its envelope's data reaches onSuccess, and a refusal reaches onFailure with
 * the service's code and text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateLoginMobileProtocolTest {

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
    public void dataOfTheAnswerReachesOnSuccess() throws Exception {
        answer = "{\"status\":1,\"error_code\":0,\"data\":{\"mobile\":\"138****0000\"}}";
        AtomicReference<Object> result = new AtomicReference<>();
        new UpdateLoginMobileProtocol(RuntimeEnvironment.getApplication())
                .updateLoginMobile(42L, null, "13800000000", "6543", recording(result));
        await(result);

        assertEquals("/v2/update_login_mobile", seenPath.get());
        JSONObject sent = new JSONObject(seenBody.get());
        assertEquals(42L, sent.getLong("userid"));
        assertEquals("13800000000", sent.getString("mobile"));
        assertEquals(1005, sent.getInt("appid"));
        JSONObject secret = new JSONObject(AESUtils.decrypt(sent.getString("p"), BaseUserProtocol.DEFAULT_KEY));
        assertEquals("6543", secret.getString("code"));
        assertEquals("138****0000", ((JSONObject) result.get()).getString("mobile"));
    }

    @Test
    public void refusalReachesOnFailureWithTheServiceText() {
        answer = "{\"status\":0,\"error_code\":30702,\"data\":\"code expired\"}";
        AtomicReference<Object> result = new AtomicReference<>();
        new UpdateLoginMobileProtocol(RuntimeEnvironment.getApplication())
                .updateLoginMobile(42L, null, "13800000000", "0000", recording(result));
        await(result);
        assertEquals("fail 30702 code expired", result.get());
    }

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
