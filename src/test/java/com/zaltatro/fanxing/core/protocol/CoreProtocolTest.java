package com.zaltatro.fanxing.core.protocol;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.account.UserAccountProtocol;
import com.zaltatro.fanxing.core.protocol.star.IsStarProtocol;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The core protocols send their parameters to the base address that the setting names: a path
 * alone goes to that address, and an address that the server delivered for the protocol's key
 * replaces the one in the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreProtocolTest {

    private HttpServer server;
    private final AtomicReference<String> seenPath = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath.set(exchange.getRequestURI().getPath());
                byte[] bytes = "{\"status\":1,\"data\":{\"isStar\":1}}".getBytes("UTF-8");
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
        ConfigProvider.clear();
        server.stop(0);
    }

    @Test
    public void pathRequestReachesTheBaseAddressAndTheAnswerTheCallback() {
        AtomicReference<String> answer = new AtomicReference<>();
        new IsStarProtocol(RuntimeEnvironment.getApplication()).checkIsStar(42L, recording(answer));
        await(answer);
        assertEquals("/cdn/room/isStar", seenPath.get());
        assertTrue(answer.get(), answer.get().contains("\"isStar\":1"));
    }

    @Test
    public void deliveredAddressReplacesTheOneInTheCode() {
        ConfigProvider.update(new JSONObject(Collections.singletonMap(ApiPaths.USER_ACCOUNT.getKey(),
                "https://delivered.example/user/account/v2")));
        AtomicReference<String> answer = new AtomicReference<>();
        new UserAccountProtocol(RuntimeEnvironment.getApplication()).requestAccount("star", recording(answer));
        await(answer);
        assertEquals("/user/account/v2", seenPath.get());
    }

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
