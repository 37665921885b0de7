/*
 * Robolectric test of SensitiveDetectProtocol against a JDK HttpServer on a free local port. The
 * handler records the query and the appId header, then answers with whatever status and body the
 * test set. The protocol's callback must receive the parsed entity. setUp points RequestAgent at
 * the server through a system property before any request, and tearDown clears it. waitFor pumps
 * the main looper while it polls, so a callback posted there can run.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPSensitiveDetectResultEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
 * The check a mini program's modal text goes through: the text is sent under the mini program's
 * id, and the server's verdict comes back parsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensitiveDetectProtocolTest {

    private HttpServer server;
    /**
     * These fields are written on the server's handler thread and read on the test thread, hence
     * the atomic references and volatile fields.
     */
    private final AtomicReference<String> seenQuery = new AtomicReference<>();
    private final AtomicReference<String> seenAppId = new AtomicReference<>();
    /**
     * Read by the handler at request time, so a test sets status and answer before calling the
     * protocol.
     */
    private volatile int status;
    private volatile String answer;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/fxservice/miniprogram/sdk/safe/sensitiveDetect", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw query keeps its percent-encoding. The msg=hello check still holds
                // because that text needs no encoding.
                seenQuery.set(exchange.getRequestURI().getRawQuery());
                seenAppId.set(exchange.getRequestHeaders().getFirst("appId"));
                byte[] bytes = answer.getBytes("UTF-8");
                // Giving the exact length sends a fixed-length body, and closing the stream below
                // completes the exchange.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        // Must be set before any request, since the protocol's address is taken from this
        // property.
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void theVerdictReachesTheModalParsed() {
        status = 200;
        answer = "{\"status\":1,\"data\":{\"result\":true}}";
        final AtomicReference<MPSensitiveDetectResultEntity> verdict = new AtomicReference<>();
        // mp42 must reach the server as the appId header, and hello must reach it as msg in the
        // query.
        new SensitiveDetectProtocol().detectSensitiveWords("mp42", "hello", new NetworkCallback<MPSensitiveDetectResultEntity>() {
            @Override
            public void onSuccess(MPSensitiveDetectResultEntity data) {
                verdict.set(data);
            }
        });
        waitFor(verdict);

        assertEquals("mp42", seenAppId.get());
        assertTrue(seenQuery.get(), seenQuery.get().contains("msg=hello"));
        assertTrue(verdict.get().result);
    }

    /**
     * Polls every 20 ms for up to ten seconds, pumping the main looper each time. An interrupt
     * restores the flag and stops waiting, and the final assertion fails if no value arrived.
     */
    private static void waitFor(AtomicReference<?> ref) {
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
