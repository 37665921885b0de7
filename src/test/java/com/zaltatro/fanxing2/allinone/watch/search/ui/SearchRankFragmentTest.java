/*
 * Checks the topic rank page of search against a LocalServer bound to the topic rank path. The
 * first test expects a successful reply to fill the list. The second expects a tap on the error
 * view, shown after a failed reply, to load the list again. Each test adds the fragment with
 * openTopicRank and then polls with waitVisible, because the reply reaches the views only once the
 * main looper has run. setUp gives every test the same two-topic reply, and tearDown stops the
 * server and clears the session so no state carries into the next test.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The topic rank page of the search page loads its list when it opens and shows the topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRankFragmentTest {

    /**
     * Created anew in setUp for each test and stopped in tearDown; a test may swap its answer
     * between requests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/fxservice/search/rank/topic");
        // The reply has two topic items, which is where the count of 2 asserted by both tests
        // comes from.
        server.answer = "{\"ret\":0,\"data\":[{\"id\":\"9\",\"content\":\"summer\",\"heat\":12},"
                + "{\"id\":\"10\",\"content\":\"winter\",\"heat\":3}]}";
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing here undoes the session the error test sets, so tests don't depend on their
        // order.
        UserSession.clearSession();
    }

    @Test
    public void theTopicRankPageShowsTheLoadedTopics() throws InterruptedException {
        SearchRankFragment fragment = openTopicRank();

        RecyclerView list = fragment.getView().findViewById(R.id.fa_search_rank_recycler_view);
        waitVisible(list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One adapter item per topic in the reply: two topics give 2.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aTapOnTheErrorViewLoadsTheListAgain() throws InterruptedException {
        UserSession.setKugouSession(1001L, "token");
        UserSession.setLastLoginTime(System.currentTimeMillis());
        // The two-topic reply is kept so it can be put back before the retry tap.
        String topics = server.answer;
        // A reply whose ret is 1 instead of 0 is expected to bring up the error view rather than
        // the list.
        server.answer = "{\"ret\":1}";
        SearchRankFragment fragment = openTopicRank();
        View error = fragment.getView().findViewById(R.id.fa_search_rank_error_view);
        waitVisible(error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Restored before the click, so the reload the click starts receives the two topics.
        server.answer = topics;
        error.performClick();
        RecyclerView list = fragment.getView().findViewById(R.id.fa_search_rank_recycler_view);
        waitVisible(list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private SearchRankFragment openTopicRank() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // The classify type and the title reach the fragment only through its arguments, which
        // must be set before it is added.
        args.putInt(SearchRankFragment.RANK_CLASSIFY_TYPE_KEY, 3);
        args.putString(SearchRankFragment.RANK_TITLE_KEY, "话题榜");
        SearchRankFragment fragment = new SearchRankFragment();
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so getView is not null by the time the fragment
        // is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void waitVisible(View view) throws InterruptedException {
        // The deadline is 10 seconds; on timeout the loop just ends and the caller's visibility
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            // Running the main looper's queued tasks lets replies posted from other threads reach
            // the views; the sleep gives those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
