/*
 * Checks GameHighLightVideoList's first load. refresh requests the room history from a local
 * server whose single answer lists video 1, video 2 and video 1 again. The list must become
 * visible with one row per distinct videoId. Completion is detected through the listener's
 * onRefreshDone.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's highlight list loads its first page from the server: the list shows, one row a video
 * (a video listed twice shows once).
 */
@RunWith(RobolectricTestRunner.class)
public class GameHighLightVideoListTest {

    /**
     * One history entry in the server's format; only the videoId and its horizontal file URL
     * depend on id.
     */
    private static String video(long id) {
        return "{\"recordType\":1,\"status\":2,\"isNew\":0,\"imageUrl\":\"\",\"videoId\":" + id
                + ",\"videoInfo\":{\"horizontalFileUrl\":\"http://127.0.0.1/" + id + ".mp4\",\"horizontalDuration\":10,"
                + "\"verticalFileUrl\":\"\",\"verticalDuration\":0}}";
    }

    @Test
    public void theFirstPageOfHighlightsIsListedWithoutRepeats() throws Exception {
        LocalServer server = new LocalServer("/");
        // With no per-path answers, this reply goes to whatever path is requested, and the path is
        // checked afterwards.
        server.answer = "{\"hasNext\":0,\"list\":[" + video(1) + "," + video(2) + "," + video(1) + "]}";
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GameHighLightVideoList list = new GameHighLightVideoList(activity, null);
            // Set in the listener's callback and read by the polling loop, hence the atomic flag.
            final AtomicBoolean done = new AtomicBoolean();
            list.setListener(new GameHighLightVideoList.Listener() {
                @Override
                public void onRefreshDone() {
                    done.set(true);
                }

                @Override
                public void onVideoSelected(GameVideoEntity entity) {
                }
            });
            list.refresh();
            long end = System.currentTimeMillis() + 10000;
            // Idles the main looper and sleeps 20 ms between polls until the refresh is done or 10
            // s pass; on a timeout the assertTrue below fails.
            while (!done.get() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(done.get());
            assertEquals("/fx/gamelive/history/getRoomHistory", server.path);
            assertEquals(View.VISIBLE, list.getVisibility());
            // The list's first child must be its RecyclerView, or the cast fails.
            RecyclerView recyclerView = (RecyclerView) list.getChildAt(0);
            // Three entries with ids 1, 2 and 1 give two rows.
            assertEquals(2, recyclerView.getAdapter().getItemCount());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
