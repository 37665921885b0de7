/*
 * Serves one fixed JSON answer from a LocalServer during each test and stops the server
 * afterwards. The test opens VideoCardPlayerActivity with a one-card list. It then alternates
 * idling the main looper and sleeping until the comment-count and hour-rank views show the loaded
 * data or ten seconds pass. Finally it asserts on the texts.
 */
package com.zaltatro.fanxing.videocard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.entity.SelectedVideoEntity;
import com.zaltatro.fanxing.videocard.entity.StarInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video card page asks for its video's dynamic and its star's hour ranking when it opens: the
 * comment count reaches the bottom bar and the ranking the card.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCardPlayerFragmentTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // One answer for both requests: the dynamic's detail and, under data, the hour ranking.
        server.answer = "{\"status\":1,\"id\":\"d1\",\"commentCnt\":7,\"data\":{\"rank\":3}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openedCardShowsItsDetailAndRanking() {
        OpusInfo card = new OpusInfo();
        card.selectedVideoEntity = new SelectedVideoEntity();
        card.selectedVideoEntity.videoId = "v1";
        card.selectedVideoEntity.dynamicId = "d1";
        card.selectedVideoEntity.kugouId = 9;
        card.starInfo = new StarInfoEntity();
        card.starInfo.kugouId = 9;
        card.starInfo.roomId = 100;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCardPlayerActivity.class);
        // putParcelableArrayListExtra takes an ArrayList, so the singleton list is copied into
        // one.
        intent.putParcelableArrayListExtra("key.video.card.list", new java.util.ArrayList<>(Collections.singletonList(card)));
        Activity activity = Robolectric.buildActivity(VideoCardPlayerActivity.class, intent).setup().get();

        TextView comments = null;
        TextView rank = null;
        // Uses a wall-clock limit rather than a looper count: idling runs only what is already
        // posted, so results that arrive later need repeated rounds with short sleeps between
        // them.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Looked up each round, since the views can be absent until the page is built; a
            // missing view stays null.
            comments = (TextView) activity.findViewById(R.id.fx_sv_cpd_comment_count);
            rank = (TextView) activity.findViewById(R.id.fx_cate_sub_hour_rank_tag);
            // getText returns a CharSequence, hence contentEquals rather than equals.
            if (comments != null && "7".contentEquals(comments.getText())
                    && rank != null && rank.getVisibility() == View.VISIBLE) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // Fails with a message if either view never appeared, instead of a NullPointerException in
        // the asserts below.
        assertTrue("the page was not created", comments != null && rank != null);
        assertEquals("7", comments.getText().toString());
        // The expected tag carries the 3 from the answer's data.rank.
        assertEquals("小时榜 第3名", rank.getText().toString());
    }
}
