package com.zaltatro.fanxing.allinone;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.sdk.user.callback.BanStatusCallback;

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
 * The ban check that an account page runs: the server's answer for the account decides whether
 * the page hears "banned".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllInOneManagerTest {

    private HttpServer server;
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    private volatile String answer;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/mps/user/banStatus", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenBody.set(exchange.getRequestURI().getRawQuery() + " " + read(exchange.getRequestBody()));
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
    public void theServersAnswerDecidesWhetherTheAccountIsBanned() {
        answer = "{\"isBan\":1}";
        assertEquals(Boolean.TRUE, check(42L));
        assertTrue(seenBody.get(), seenBody.get().contains("kugouId") && seenBody.get().contains("42"));

        answer = "{\"isBan\":0}";
        assertEquals(Boolean.FALSE, check(43L));
    }

    private Boolean check(long kugouId) {
        final AtomicReference<Boolean> result = new AtomicReference<>();
        AllInOneManager.getInstance().checkBanStatus(RuntimeEnvironment.getApplication(), kugouId, new BanStatusCallback() {
            @Override
            public void onResult(boolean isBanned) {
                result.set(isBanned);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("no answer reached the callback", result.get() != null);
        return result.get();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
