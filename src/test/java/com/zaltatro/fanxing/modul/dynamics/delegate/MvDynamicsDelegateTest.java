package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.modul.dynamics.model.ListQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liking the MV of a dynamics card: the dynamic goes to the server, and the lists hear of the
 * outcome through a ListQuery (sort 2) with the action type, the result and the dynamic id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvDynamicsDelegateTest {

    private HttpServer server;
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    private final AtomicReference<ListQuery> heard = new AtomicReference<>();

    public void onEvent(ListQuery query) {
        heard.set(query);
    }

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/platform_business_service/star_dynamic/mv/like", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                seenBody.set(body.toString("UTF-8"));
                byte[] bytes = "{\"status\":1,\"data\":{}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        EventBus2.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(this);
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void aLikedMvIsSentAndTheListsHearItSucceeded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new MvDynamicsDelegate(activity).submitMvAction("123", 1, "123");
        long end = System.currentTimeMillis() + 10000;
        while (heard.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        ListQuery query = heard.get();
        assertNotNull("no outcome reached the lists", query);
        assertEquals(2, query.sort);
        assertEquals(1, query.page);
        assertTrue("the request failed", query.refresh);
        assertEquals("123", query.lastId);
        assertTrue(seenBody.get(), seenBody.get().contains("123"));
    }
}
