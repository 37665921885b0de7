/*
 * Starts a local HTTP server on a free port that answers every path with the same 20000 bytes,
 * then drives the cache proxy against it. The proxy must first return the remote URL unchanged.
 * Later, once caching has finished, it must return a file: URL whose file holds exactly those
 * bytes. The test polls between the two because the cached URL only appears after some delay.
 */
package com.zaltatro.fanxing.core.videocache;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A video plays from its own address the first time and is cached meanwhile; the next play reads
 * the cached file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheProxyTest {

    private HttpServer server;
    /**
     * Filled with the value 7 in setUp so the cached file can be compared byte by byte; its length
     * is also the Content-Length the handler declares.
     */
    private final byte[] video = new byte[20000];

    @Before
    public void setUp() throws IOException {
        Arrays.fill(video, (byte) 7);
        // Port 0 lets the system pick a free port, which the test reads back through getAddress; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The context "/" matches every request path, so /v/clip.mp4 reaches this handler.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Declaring the exact length before writing gives the proxy a fixed-length body;
                // closing the stream ends the exchange.
                exchange.sendResponseHeaders(200, video.length);
                OutputStream os = exchange.getResponseBody();
                os.write(video);
                os.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting on open exchanges, freeing the port for
        // the next test.
        server.stop(0);
    }

    @Test
    public void secondPlayReadsTheCachedFile() throws Exception {
        VideoCacheProxy proxy = new VideoCacheProxy.Builder(RuntimeEnvironment.getApplication())
                .maxCacheSize(67108864L).build();
        String url = "http://localhost:" + server.getAddress().getPort() + "/v/clip.mp4";
        // Nothing is cached on the first call, so the proxy has to hand back the remote address
        // itself.
        assertEquals(url, proxy.getProxyUrl(url));

        String cached = url;
        // Polls every 20 ms for up to 10 s until the proxy returns something other than the remote
        // URL; if it never does, the check below fails with that URL as its message.
        long end = System.currentTimeMillis() + 10000;
        while (cached.equals(url) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            cached = proxy.getProxyUrl(url);
        }
        assertTrue(cached, cached.startsWith("file:"));
        // Uri.parse takes the path out of the file: URL, and that file's bytes must equal the
        // served array exactly.
        assertTrue(Arrays.equals(video, Files.readAllBytes(new File(Uri.parse(cached).getPath()).toPath())));
    }
}
