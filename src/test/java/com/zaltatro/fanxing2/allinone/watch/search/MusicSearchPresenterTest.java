/*
 * A LocalServer on the music search path returns one page with total 3, hasNext true and one song.
 * The test runs MusicSearchPresenter.search with keyword moon, waits until ResultView has stored a
 * result, then checks the parsed fields and the query string the server recorded. ResultView fills
 * every other View2 method with no-ops or fixed answers. shown is the only state it shares with
 * the test.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchMusicResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching the music tab: the keyword and first page go to the server, and the page's songs reach
 * the result view as the tab's result.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchPresenterTest {

    private LocalServer server;
    /**
     * An AtomicReference, so a result stored on any thread is visible to the test thread.
     */
    private final AtomicReference<Object> shown = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/fxservice/search/music");
        server.answer = "{\"total\":3,\"hasNext\":true,\"musicList\":[{\"songName\":\"Moon\",\"playuuid\":\"p1\","
                + "\"userId\":\"7\",\"roomId\":\"8\",\"nickName\":\"Ann\"}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstPageOfSongsReachesTheResultView() {
        new MusicSearchPresenter(new ResultView()).search("moon");
        await(shown);
        // The cast checks that the presenter handed on a parsed SearchMusicResult.
        SearchMusicResult result = (SearchMusicResult) shown.get();
        assertEquals(3, result.total);
        assertTrue(result.hasNext);
        assertEquals("p1", result.musicList.get(0).playuuid);
        // The query itself is the failure message, so a wrong request shows what was sent.
        assertTrue(server.query, server.query.contains("keyword=moon") && server.query.contains("page=1"));
    }

    private class ResultView implements SearchContract.View2 {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showProgress() { }
        @Override public void showBanner(SearchBannerEntity banner) { }
        @Override public void showResult(int page, Object result, String keyword) {
            // Only the first page for moon is kept; any other page or keyword leaves shown unset.
            if (page == 1 && "moon".equals(keyword)) {
                shown.set(result);
            }
        }
        @Override public void showRecommendMusic(Map<Integer, ISong> songs) { }
        @Override public void showRecommend(List<CategoryAnchorInfo> rooms) { }
        @Override public void showNoResult(String keyword) { }
        @Override public void hideResult() { }
        @Override public void showTopics(List<TopicItemEntity> topics) { }
        @Override public void showToast(String keyword) { }
        @Override public void showKeyword(String keyword) { }
        /**
         * The application serves as context, since no activity exists in this test.
         */
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        /**
         * Always reports the view as live.
         */
        @Override public boolean isViewFinished() { return false; }
        @Override public void setLoadMore(boolean isLoadMore) { }
    }
}
