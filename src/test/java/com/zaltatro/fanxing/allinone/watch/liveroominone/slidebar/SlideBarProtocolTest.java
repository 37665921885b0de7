package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start loads the room slide bar's config: its useNewStyles switch turns the new slide bar
 * styles on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideBarProtocolTest {

    private HttpServer server;
    private final AtomicReference<String> seenPath = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath.set(exchange.getRequestURI().getPath());
                byte[] bytes = "{\"useNewStyles\":true,\"showHotTime\":600}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        AppConstants.useNewSlideBarStyles = false;
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void loadedConfigTurnsTheNewStylesOn() {
        SlideBarProtocol.loadSidebarConfig();
        long end = System.currentTimeMillis() + 10000;
        while (!AppConstants.useNewSlideBarStyles && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue(AppConstants.useNewSlideBarStyles);
        assertEquals("/fx/activity/register/center/sidebar/configV2", seenPath.get());
    }
}
