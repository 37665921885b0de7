/*
 * Opens the add-song page against a LocalServer whose single answer lists one song not yet added,
 * then finds the page's RecyclerView by walking the view tree. The test waits for the row's add
 * button to turn enabled, taps it after clearing the click throttle, and waits for the button to
 * turn disabled. It then checks that the latest request went to the add path. waitFor measures and
 * lays out the list on each round so that its rows exist to inspect.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add-song page lists the hot songs, and a song that the star adds shows as added.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPlaySongActivityTest {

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
    public void addedSongShowsAsAdded() throws InterruptedException {
        // added 0 marks the song as not yet added, so its add button is expected to be enabled at
        // first.
        server.answer = "{\"status\":1,\"data\":[{\"songName\":\"Moon\",\"singer\":\"Ann\",\"songHash\":\"H1\",\"added\":0}]}";
        AddPlaySongActivity activity = Robolectric.buildActivity(AddPlaySongActivity.class).setup().get();
        // Depth-first search from the decor view. It returns the first RecyclerView met, or null
        // if there is none.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        // Waits for the button to be enabled, meaning the list has loaded and bound its row.
        waitFor(list, false);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView add = (TextView) list.getChildAt(0).findViewById(R.id.fx_hot_song_add_btn);
        assertTrue(add.isEnabled());
        // A tap soon after the last accepted one (of any test in this run) counts as a repeat.
        ClickThrottle.setLastTimestamp(0);
        // Moves the looper's clock 2 s past the zero timestamp set above, so the tap is accepted
        // rather than dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        add.performClick();
        waitFor(list, true);
        // server.path is the path of the latest request, so this shows the tap's request was the
        // last one sent.
        assertTrue(server.path.endsWith("/preset/add"));
        assertFalse(((TextView) list.getChildAt(0).findViewById(R.id.fx_hot_song_add_btn)).isEnabled());
    }

    /**
     * Recurses into each ViewGroup's children in order; views of any other kind end the search on
     * that branch.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns once the first row's button enabled state equals !added, so added is the state the
     * row should reach. After 10 s it returns without failing, and the caller's asserts catch a
     * timeout.
     */
    private static void waitFor(RecyclerView list, boolean added) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Unspecified measure specs, then a fixed 1080x1920 layout, give the list room to
            // create and bind its first row.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            if (list.getChildCount() > 0) {
                View add = list.getChildAt(0).findViewById(R.id.fx_hot_song_add_btn);
                if (add.isEnabled() != added) {
                    return;
                }
            }
            Thread.sleep(20);
        }
    }
}
