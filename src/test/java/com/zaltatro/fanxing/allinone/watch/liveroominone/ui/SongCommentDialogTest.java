/*
 * Robolectric test of the song comment dialog's send path. A typed comment is posted to a local
 * server, and once the server answers, a SongCommentEvent reaches EventBus2 subscribers and the
 * dialog closes. The test registers itself on the bus in setUp, records the event in onEvent,
 * waits for it with LocalServer.await and only then reads the query and body the server recorded.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SongCommentEvent;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A comment typed into the song comment dialog goes to the server with the song's title, and once
 * the server takes it the dialog closes and the comment is handed to the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongCommentDialogTest {

    private LocalServer server;
    /**
     * Filled by onEvent, possibly off the test thread, so an AtomicReference holds it for await.
     */
    private final AtomicReference<Object> posted = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        server.answer = "ok";
        // Registration must come before the send, or the event is missed and the wait runs out.
        // tearDown unregisters so the bus keeps no reference to a finished test.
        EventBus2.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus2.getDefault().unregister(this);
        server.stop();
    }

    public void onEvent(SongCommentEvent event) {
        posted.set(event);
    }

    @Test
    public void aSentCommentReachesTheServerAndTheRoom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is Rain, the second name is Ann, and the two ids are 11 and 22.
        SongCommentDialog dialog = new SongCommentDialog(activity,
                new SongCommentDialog.SongInfo("Rain", "Ann", 11L, 22L));
        dialog.show();
        ((EditText) dialog.findViewById(ResourceIds.IdRes.song_comment_input)).setText("  so good ");
        dialog.findViewById(ResourceIds.IdRes.song_comment_send).performClick();

        await(posted);
        // Query and body are decoded together, so the checks hold whichever of the two carries the
        // fields.
        String request = URLDecoder.decode(server.query + " " + server.body, "UTF-8");
        // Expects the second name, then a dash, then the title: Ann-Rain.
        assertTrue(request, request.contains("Ann-Rain"));
        assertTrue(request, request.contains("so good"));
        // The input was "  so good " with surrounding spaces. The event text holds it trimmed,
        // after the title in 《》 inside the template.
        assertEquals("评论了《Rain》：so good", ((SongCommentEvent) posted.get()).content);
        // The dialog must already be closed once the event has arrived.
        assertFalse(dialog.isShowing());
    }
}
