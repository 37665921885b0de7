/*
 * Builds CreateTopicActivity with key_type 0, types a title and an intro, taps submit, and polls
 * the main looper until the activity finishes. The server bound to "/" gives the same reply to
 * every path. The test checks that the request body held the title, and that the result intent
 * carries a TopicEntity with the id from the reply and the typed title. setUp and tearDown start
 * and stop one server per test.
 */
package com.zaltatro.shortvideo.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.shortvideo.entity.TopicEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

/**
 * Creating a topic posts its title and intro; the id the server gives comes back in the page's
 * result, and the page closes. No @Config: the page stands on the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSavedTopicComesBackAsThePagesResult() throws InterruptedException {
        // Only answer is set, so every request gets this reply with id t9.
        server.answer = "{\"id\":\"t9\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class).putExtra("key_type", 0);
        CreateTopicActivity activity = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.dk_topic_title_edit)).setText("Rainsongs");
        ((EditText) activity.findViewById(R.id.dk_topic_audio_content_edit)).setText("Songs");
        activity.findViewById(R.id.dk_topic_submit_btn).performClick();

        // Up to 10 seconds: the looper runs queued tasks and the sleep lets the request thread
        // work until finish is called.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        // The body is passed as the message so it is printed when the title is missing from it.
        assertTrue(server.body, server.body.contains("Rainsongs"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The entity comes back through the result intent as a Parcelable under key_topic_entity.
        TopicEntity topic = shadow.getResultIntent().getParcelableExtra("key_topic_entity");
        assertEquals("t9", topic.getId());
        // The title comes from the typed text and the id from the server's reply.
        assertEquals("Rainsongs", topic.getTitle());
    }
}
