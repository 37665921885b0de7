/*
 * Starts the topic list through FARouterManager by its route id and checks that the router picked
 * VideoTopicListActivity. It then builds that page against a local server holding one topic, t1,
 * with two videos. It polls until the topic's strip of video cells shows both, taps the second,
 * and checks the player intent's position, topic code and video list.
 */
package com.zaltatro.fanxing.shortvideo.topic.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.SVPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic list opens by its route id and shows the server's topics, each with its videos; a
 * tapped video opens the player on that topic's videos, at the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTopicListActivityTest {

    /**
     * Created anew in each setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // One topic, t1 titled Cats, with two videos on http links and hasNext false, so a single
        // page is the whole list.
        server.answers.put("/mfx-shortvideo/topic/list/page", "{\"status\":1,\"data\":{\"hasNext\":false,\"list\":["
                + "{\"id\":\"t1\",\"title\":\"Cats\",\"participants\":3,\"videos\":["
                + "{\"id\":\"v1\",\"link\":\"http://127.0.0.1:9/v1.mp4\"},{\"id\":\"v2\",\"link\":\"http://127.0.0.1:9/v2.mp4\"}]}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aTopicsVideoOpensThePlayerOnTheTopicsVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The router only starts an activity on the application; the intent is read back from the
        // application's shadow.
        FARouterManager.getInstance().startActivity(app, 119877775);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoTopicListActivity.class.getName(), intent.getComponent().getClassName());

        VideoTopicListActivity page = Robolectric.buildActivity(VideoTopicListActivity.class, intent).setup().get();
        RecyclerView strip = null;
        long end = System.currentTimeMillis() + 10000;
        // The strip may not exist until the list binds its first row, so it is looked up again on
        // each pass; the loop stops once it holds 2 cells or after 10 s.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            strip = (RecyclerView) page.findViewById(R.id.fx_video_topic_list_item_scrollview);
            if (strip != null && strip.getChildCount() == 2) {
                break;
            }
            Thread.sleep(20);
        }
        // After a timeout the strip may be missing or short, and each assertion names which.
        assertNotNull("the topic did not show", strip);
        assertEquals(2, strip.getChildCount());

        strip.getChildAt(1).performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(SVPlayerActivity.class.getName(), player.getComponent().getClassName());
        // Tapping index 1 gives position 1; the list carries both of the topic's videos, with v2
        // at index 1, and the topic code t1 comes along.
        assertEquals(1, player.getIntExtra("key.position", -1));
        assertEquals("t1", player.getStringExtra("key.topic.code"));
        ArrayList<OpusInfo> videos = player.getParcelableArrayListExtra("key.opus.list");
        assertEquals(2, videos.size());
        assertEquals("v2", videos.get(1).id);
    }
}
