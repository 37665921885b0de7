package com.zaltatro.fanxing.allinone.base.net.agent;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' server on this machine: the app's base address points at it while it runs; it keeps the
 * last request's path, raw query and body, and answers with the status and text that a test sets
 * (for all paths, or by path).
 */
public class LocalServer {

    private final HttpServer server;
    public volatile String path;
    public volatile String query;
    public volatile String body;
    public volatile int status = 200;
    public volatile String answer = "";
    /** The raw queries of all requests, in order, for pages that send several requests. */
    public final List<String> queries = new CopyOnWriteArrayList<>();
    /** Answers by request path, for pages that send several requests; other paths get answer. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /** Files answered by request path, as they are (a download's package). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The last request's body and raw query by request path, for pages that send several requests. */
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    /** Requests being answered now. */
    private final AtomicInteger inFlight = new AtomicInteger();

    public LocalServer(String context) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext(context, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                inFlight.incrementAndGet();
                try {
                    reply(exchange);
                } finally {
                    inFlight.decrementAndGet();
                }
            }

            private void reply(HttpExchange exchange) throws IOException {
                path = exchange.getRequestURI().getPath();
                query = exchange.getRequestURI().getRawQuery();
                queries.add(String.valueOf(query));
                body = read(exchange.getRequestBody());
                requests.put(path, body + "&" + query);
                String text = answers.get(exchange.getRequestURI().getPath());
                byte[] file = files.get(path);
                byte[] bytes = file != null ? file : (text != null ? text : answer).getBytes("UTF-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    /** Stops the server once the answers still being written are out and the app has read them (a second each at most). */
    public void stop() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        long end = System.currentTimeMillis() + 1000;
        while (inFlight.get() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // The app's requests still running post their answers to the main looper: once they are done, the answers
        // wait in this test's queue, which the runner clears, and not in the next test's start (a second at most).
        try {
            java.lang.reflect.Field field = RequestAgent.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor executor = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
            end = System.currentTimeMillis() + 1000;
            while (executor.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server.stop(0);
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

    /** Runs the main looper until the result is set (10 s at most). */
    public static void await(AtomicReference<?> result) {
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
