/*
 * Checks the request builder from HttpClientFactory end to end against a local JDK HttpServer.
 * setUp starts the server on a free port and writes its address into RequestAgent's base-address
 * system property, so the tests expect requests written for api.example to reach these handlers by
 * path. Each test builds a request and passes a callback that stores its outcome in an
 * AtomicReference, then waits on that reference with LocalServer.await before asserting. tearDown
 * clears the property and stops the server, so every test gets a fresh server and port.
 */
package com.zaltatro.fanxing.allinone.base.net.agent;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;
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

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;

/**
 * A request built through HttpClientFactory goes to the base address that the setting names, and
 * its answer reaches the callback as the type that the callback names, or as the failure it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestAgentTest {

    private HttpServer server;
    /**
     * The info handler fills this on the server's thread and the test thread reads it afterward;
     * the AtomicReference makes that handoff visible across threads.
     */
    private final AtomicReference<String> seenQuery = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 asks the system for any free port, so runs never clash over a fixed one; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/platform/user/info", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // getQuery returns the decoded query, so the test can compare it against plain
                // text such as kugouId=42.
                seenQuery.set(exchange.getRequestURI().getQuery());
                reply(exchange, 200, "{\"ret\":0,\"nickName\":\"star\"}");
            }
        });
        server.createContext("/platform/user/done", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A status-checked envelope whose data is null; the second test expects this to
                // reach onSuccess as an empty JSONObject rather than null.
                reply(exchange, 200, "{\"status\":1,\"data\":null}");
            }
        });
        server.createContext("/platform/user/broken", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A 503 with a body that is not JSON, used to drive the HTTP-error path of the
                // third test.
                reply(exchange, 503, "busy");
            }
        });
        server.start();
        // This runs after start so that the real bound port is known; the host in each test's URL
        // is not the one that gets contacted.
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so a later test class cannot be sent to
        // this dead port.
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void getSendsParamsAndParsesTheAnswerAsTheCallbackType() {
        final AtomicReference<JSONObject> result = new AtomicReference<>();
        // The int 42 is expected to arrive at the server as the query kugouId=42.
        HttpClientFactory.create().url("https://api.example/platform/user/info").param("kugouId", 42)
                .execute(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(FxNetResponse<JSONObject> response) {
                        result.set(response.data);
                    }

                    @Override
                    public void onFailure(FxNetResponse<JSONObject> response) {
                        throw new AssertionError("failed: " + response.error);
                    }
                });
        // Blocks until a callback has stored a value; the assertions then read what the server and
        // the callback recorded.
        await(result);
        assertEquals("kugouId=42", seenQuery.get());
        assertEquals("star", result.get().optString("nickName"));
    }

    @Test
    public void checkedAnswerWithNullDataIsAnEmptyObject() {
        final AtomicReference<JSONObject> result = new AtomicReference<>();
        // checkStatus makes the request read the answer as a status/data envelope; with data null,
        // the test expects an object with no keys.
        HttpClientFactory.create().url("https://api.example/platform/user/done").checkStatus()
                .execute(new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(FxNetResponse<JSONObject> response) {
                        result.set(response.data);
                    }

                    @Override
                    public void onFailure(FxNetResponse<JSONObject> response) {
                        throw new AssertionError("failed: " + response.error);
                    }
                });
        await(result);
        assertEquals(0, result.get().length());
    }

    @Test
    public void httpErrorGoesToOnFailAndNoAnswerToOnNetworkError() throws IOException {
        final AtomicReference<String> outcome = new AtomicReference<>();
        // POST to the 503 path: recording should turn the onFail call into "fail 503".
        HttpClientFactory.create().url("https://api.example/platform/user/broken").post()
                .execute(recording(outcome));
        await(outcome);
        assertEquals("fail 503", outcome.get());

        // With the server stopped, nothing answers on the port, so the next request gets no HTTP
        // answer at all and should land in onNetworkError.
        server.stop(0);
        // Reset so that await waits for the second outcome instead of returning at once on the
        // first.
        outcome.set(null);
        HttpClientFactory.create().url("https://api.example/platform/user/info")
                .execute(recording(outcome));
        await(outcome);
        assertEquals("network", outcome.get());
    }

    /**
     * Maps each of the three callback paths to a short string, so a single assertEquals can tell
     * which path ran and, for onFail, with which code.
     */
    private static RequestCallback<String> recording(final AtomicReference<String> outcome) {
        return new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                outcome.set("success " + data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                outcome.set("fail " + errorCode);
            }

            @Override
            public void onNetworkError() {
                outcome.set("network");
            }
        };
    }

    /**
     * The content length is the byte count of the UTF-8 body, not its char count; closing the
     * stream completes the exchange.
     */
    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
