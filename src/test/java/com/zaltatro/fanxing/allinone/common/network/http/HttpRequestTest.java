/*
 * Tests HttpRequest against a local JDK HttpServer whose address is written into HttpRequest's
 * base-address property, so URLs for service.example are expected to reach these handlers by path.
 * The assertions run right after request and get return, with no waiting, so the tests expect the
 * callbacks to have run by then. Each ResponseCallback overrides only the method that its test
 * expects to be called.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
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

/**
 * A request goes to the base address that the setting names, with its own path and its parameters,
 * and the callback is told of the status and body, or of the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    private HttpServer server;
    /**
     * Holds the raw, still-encoded query, so the test can see how spaces and numbers were encoded
     * on the wire.
     */
    private final AtomicReference<String> seenQuery = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/biz/medal/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenQuery.set(exchange.getRequestURI().getRawQuery());
                // A fixed JSON body that the success callback should pass through unchanged.
                reply(exchange, 200, "{\"list\":[]}");
            }
        });
        server.createContext("/biz/medal/busy", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A 503 with a plain-text body; the failure callback is expected to receive both
                // the code and this body.
                reply(exchange, 503, "busy");
            }
        });
        server.start();
        System.setProperty(HttpRequest.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpRequest.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void requestSendsTheParamsToTheBaseAddressAndHandsOnTheAnswer() {
        // userId is a long and name contains a space, to check how numbers are formatted and how
        // text is form-encoded.
        RequestParams params = new RequestParams();
        params.put("userId", 42L);
        params.put("name", "a b");
        final AtomicReference<String> body = new AtomicReference<>();
        // A one-element array lets the anonymous callback write a status that the test can read
        // afterward.
        final int[] status = new int[1];
        HttpRequest.request(null, "https://service.example/biz/medal/list", null, params, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                status[0] = statusCode;
                body.set(response);
            }
        });
        // The space is encoded as "+", and the parameters appear in the order they were put.
        assertEquals("userId=42&name=a+b", seenQuery.get());
        assertEquals(200, status[0]);
        assertEquals("{\"list\":[]}", body.get());
    }

    @Test
    public void anErrorStatusAndNoAnswerAreFailures() {
        // Both slots start at -1, so a callback that never ran cannot pass for 503 or 0.
        final int[] status = {-1, -1};
        final AtomicReference<String> body = new AtomicReference<>();
        HttpRequest.get("https://service.example/biz/medal/busy", new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                status[0] = statusCode;
                body.set(response);
            }
        });
        assertEquals(503, status[0]);
        assertEquals("busy", body.get());

        // With the server stopped, nothing accepts the connection, so this request has no HTTP
        // status; the test expects 0 as the status in that case.
        server.stop(0);
        HttpRequest.get("https://service.example/biz/medal/list", new ResponseCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                status[1] = statusCode;
            }
        });
        assertEquals(0, status[1]);
    }

    /**
     * The length sent in the headers is the byte length of the UTF-8 text, and closing the stream
     * ends the exchange.
     */
    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
