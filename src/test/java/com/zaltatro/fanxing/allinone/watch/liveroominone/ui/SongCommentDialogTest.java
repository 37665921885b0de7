package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SongCommentEvent;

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
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A comment typed into the song comment dialog goes to the server with the song's title, and once
 * the server takes it the dialog closes and the comment is handed to the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongCommentDialogTest {

    private HttpServer server;
    private final AtomicReference<String> seenBody = new AtomicReference<>();
    private final AtomicReference<Object> posted = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                seenBody.set(URLDecoder.decode(exchange.getRequestURI().getRawQuery() + " " + body.toString("UTF-8"), "UTF-8"));
                byte[] bytes = "ok".getBytes("UTF-8");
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

    public void onEvent(SongCommentEvent event) {
        posted.set(event);
    }

    @Test
    public void aSentCommentReachesTheServerAndTheRoom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SongCommentDialog dialog = new SongCommentDialog(activity,
                new SongCommentDialog.SongInfo("Rain", "Ann", 11L, 22L));
        dialog.show();
        ((EditText) dialog.findViewById(ResourceIds.IdRes.song_comment_input)).setText("  so good ");
        dialog.findViewById(ResourceIds.IdRes.song_comment_send).performClick();

        long end = System.currentTimeMillis() + 10000;
        while (posted.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        assertNotNull("the comment never reached the room", posted.get());
        String request = seenBody.get();
        assertTrue(request, request.contains("Ann-Rain"));
        assertTrue(request, request.contains("so good"));
        assertEquals("评论了《Rain》：so good", ((SongCommentEvent) posted.get()).content);
        assertFalse(dialog.isShowing());
    }
}
