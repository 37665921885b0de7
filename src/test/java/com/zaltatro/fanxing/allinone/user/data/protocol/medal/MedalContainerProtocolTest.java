package com.zaltatro.fanxing.allinone.user.data.protocol.medal;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.MedalManager;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medal wall that a user card asks for: the request names the user, and the server's answer
 * reaches the card as the parsed wall; a refused request reaches it as a failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MedalContainerProtocolTest {

    private HttpServer server;
    private final AtomicReference<String> seenQuery = new AtomicReference<>();
    private volatile int status;
    private volatile String answer;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext(MedalContainerProtocol.DEFAULT_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenQuery.set(exchange.getRequestURI().getRawQuery());
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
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
    public void theUserCardGetsTheParsedMedalWall() {
        status = 200;
        answer = "{\"starMedalList\":[{\"medallight\":1},{\"medallight\":0}],\"userMedalList\":[{\"medallight\":1}]}";
        final AtomicReference<Object> result = new AtomicReference<>();
        MedalManager.getInstance().requestMedals(Robolectric.buildActivity(android.app.Activity.class).get(), 77L,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        result.set(data);
                    }
                });
        waitFor(result);

        assertTrue(seenQuery.get(), seenQuery.get().contains("userId=77"));
        MedalContainerEntity wall = (MedalContainerEntity) result.get();
        assertEquals(2, wall.starMedalList.size());
        assertEquals(2, MedalContainerEntity.getLightedMedalCount(wall.starMedalList)
                + MedalContainerEntity.getLightedMedalCount(wall.userMedalList));
    }

    @Test
    public void aRefusedRequestReachesTheCallbackAsAFailure() {
        status = 500;
        answer = "busy";
        final AtomicReference<Object> failure = new AtomicReference<>();
        new MedalContainerProtocol(null).request(78L, new RequestCallback<MedalContainerEntity>() {
            @Override
            public void onSuccess(MedalContainerEntity data) {
                failure.set("success");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                failure.set(errorCode);
            }
        });
        waitFor(failure);
        assertEquals(500, failure.get());
    }

    private static void waitFor(AtomicReference<Object> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertNotNull("no answer reached the callback", ref.get());
    }
}
