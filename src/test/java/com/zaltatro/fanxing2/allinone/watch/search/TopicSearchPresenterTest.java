/*
 * A LocalServer on the topic search path returns a count of 1 and one topic. The test runs
 * TopicSearchPresenter.search with keyword moon, waits for ResultView to store a result, and reads
 * the first topic's id and content back through its getters. Unlike the music test's view,
 * showResult stores whatever arrives, whatever its page or keyword. All other View2 methods do
 * nothing or return fixed values.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchTopicResult;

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

/**
 * Searching the topic tab: the page's topics reach the result view (the answer is parsed into the
 * tab's result, not handed on as text).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSearchPresenterTest {

    private LocalServer server;
    /**
     * Written by showResult, possibly off the test thread, and read once await returns.
     */
    private final AtomicReference<Object> shown = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/fxservice/offline_content/topic/search/query");
        server.answer = "{\"count\":1,\"hasNext\":false,\"list\":[{\"id\":\"t9\",\"content\":\"Moon songs\"}]}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFoundTopicsReachTheResultView() {
        new TopicSearchPresenter(new ResultView()).search("moon");
        await(shown);
        // The cast is what checks the parse: a raw answer handed on as text would throw
        // ClassCastException here.
        SearchTopicResult result = (SearchTopicResult) shown.get();
        assertEquals("t9", result.list.get(0).getId());
        assertEquals("Moon songs", result.list.get(0).getContent());
    }

    private class ResultView implements SearchContract.View2 {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showProgress() { }
        @Override public void showBanner(SearchBannerEntity banner) { }
        @Override public void showResult(int page, Object result, String keyword) {
            // No filter: the latest result of any page or keyword replaces the earlier one.
            shown.set(result);
        }
        @Override public void showRecommendMusic(Map<Integer, ISong> songs) { }
        @Override public void showRecommend(List<CategoryAnchorInfo> rooms) { }
        @Override public void showNoResult(String keyword) { }
        @Override public void hideResult() { }
        @Override public void showTopics(List<TopicItemEntity> topics) { }
        @Override public void showToast(String keyword) { }
        @Override public void showKeyword(String keyword) { }
        /**
         * The application serves as context, since no activity exists here.
         */
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        /**
         * Reports the view as never finished.
         */
        @Override public boolean isViewFinished() { return false; }
        @Override public void setLoadMore(boolean isLoadMore) { }
    }
}
