/*
 * Builds a VideoCommentAdapter row for one comment that carries no like data and taps its like
 * control as a logged-in user. It then checks that the row's like count becomes 1 from the
 * server's answer and that the request went to the comment like path. setUp logs a user in through
 * UserSession and gives the server a canned like answer. tearDown stops the server and clears the
 * session, so no later test runs logged in.
 */
package com.zaltatro.fanxing.modul.video.comment;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.shortvideo.player.entity.SVComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video's comment rows: a logged-in user likes a comment and the row shows the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentAdapterTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        // err_code 0 with islike 1 is the answer that should turn into a like count of 1 on the
        // row.
        server.answer = "{\"err_code\":0,\"islike\":1}";
        // The like needs a logged-in session: user 5, a token and a last login time.
        UserSession.setKugouSession(5L, "token");
        UserSession.setLastLoginTime(1L);
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.clearSession();
    }

    /** A comment that came without like data is liked: its row counts the like. */
    @Test
    public void likingACommentWithoutLikeDataCountsTheLike() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The RecyclerView, with a layout manager, serves only as the parent when the row is
        // created. The adapter is never attached to it.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VideoCommentAdapter adapter = new VideoCommentAdapter(activity, 0);
        SVComment comment = new SVComment();
        comment.id = "c1";
        comment.special_child_id = "v1";
        comment.content = "nice";
        adapter.setComments(Collections.singletonList(comment));
        // createViewHolder and bindViewHolder are called directly, so row 0 exists without a
        // layout pass.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        TextView count = (TextView) row.itemView.findViewById(R.id.fx_svp_cpd_like_count_tv);

        // The taps' throttle counts from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The tap runs the like layout's click listener right away. The server's answer is handled
        // later, which is why the loop below polls.
        row.itemView.findViewById(R.id.fx_svp_cpd_like_layout).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds, running the main looper's posted tasks on each pass, until
        // the count reads 1.
        while (!"1".contentEquals(count.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("1", count.getText().toString());
        // server.path holds the path of the request the server took.
        assertEquals("/mfx-shortvideo/comment/like", server.path);
    }
}
