package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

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
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The talent PK status request: the server's "ok" turns the star's talent PK on, and a failed
 * request leaves the flag as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtPkHelperTest {

    private HttpServer server;
    private volatile int code = 200;
    private volatile String body = "{\"ok\":true}";

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        ArtPkHelper.artPkEnabled = false;
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void okAnswerEnablesTalentPk() {
        AtomicReference<String> result = request();
        assertEquals("result true", result.get());
        assertTrue(ArtPkHelper.artPkEnabled);
    }

    @Test
    public void failedRequestKeepsTheFlagAndReportsAnError() {
        ArtPkHelper.artPkEnabled = true;
        code = 500;
        body = "{}";
        AtomicReference<String> result = request();
        assertEquals("error", result.get());
        assertTrue(ArtPkHelper.artPkEnabled);
        assertFalse(ArtPkHelper.isMatchEnabled());
    }

    private AtomicReference<String> request() {
        final AtomicReference<String> result = new AtomicReference<>();
        ArtPkHelper.requestArtPkStatus(RuntimeEnvironment.getApplication(), new ArtPkHelper.ArtPkStatusCallback() {
            @Override
            public void onResult(boolean artPkEnabled) {
                result.set("result " + artPkEnabled);
            }

            @Override
            public void onError() {
                result.set("error");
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
        return result;
    }
}
