/*
 * Runs the topic-tab search. requestPage sends the keyword and page number through
 * HttpRequestBuilder and routes the typed answer to the base class's onSearchSuccess,
 * onSearchFailed or onSearchError. When the first page comes back empty, loadNoResultRecommend
 * shows recommended topics instead of rooms.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchTopicResult;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchRecommendApi;

import java.util.List;

public class TopicSearchPresenter extends BaseSearchPresenter<SearchTopicResult> {

    public TopicSearchPresenter(SearchContract.View2 host) {
        super(host);
    }

    @Override
    protected void requestPage(final Context context, final int page, final String keyword) {
        // Starts timing under APM tag 0, the same tag the star tab uses.
        ApmDataEnum.APM_SEARCH_TIME.tag("0").startTimeConsuming();
        // page is the 1-based number chosen by loadNextPage and is sent as an Integer parameter
        // next to the keyword.
        HttpRequestBuilder.create().url("https://fx1.service.example/fxservice/offline_content/topic/search/query")
                .configKey(FxUrlKeys.offlineTopicSearchQuery)
                .withCommonParams()
                .param("keyword", keyword)
                .param("page", Integer.valueOf(page))
                .execute(new RequestCallback<SearchTopicResult>() {

                    @Override
                    public void onSuccess(SearchTopicResult o) {
                        handleResult(o);
                    }

                    @Override
                    public void onNetworkError() {
                        onSearchFailed(keyword);
                    }

                    @Override
                    public void onFail(Integer errorCode, String message) {
                        onSearchError(errorCode, message, keyword);
                    }

                    public void handleResult(SearchTopicResult result) {
                        // Every answer, null or empty included, goes to the base class, which
                        // checks it.
                        onSearchSuccess(page, result, keyword);
                    }
                });
    }

    @Override
    protected void loadNoResultRecommend() {
        // Skipped in lite mode, while a topic load is in flight, or unless the first page came
        // back empty.
        if (AdapterConfig.isLiteMode()) return;
        if (loading) return;
        if (resultState != 0) return;
        loading = true;
        getHost().hideResult();
        // Passes null as the first argument. Unlike the room tabs, there is no size check and no
        // song lookup.
        SearchRecommendApi.loadRecommendTopics(null, new SearchRecommendApi.TopicCallback() {
            @Override
            public void onLoaded(List<TopicItemEntity> topics) {
                // loading is cleared before the view check so a later call is not blocked.
                loading = false;
                if (isViewGone()) return;
                getHost().showTopics(topics);
            }

            @Override
            public void onFailed() {
                // A failed load only hides the loading state.
                loading = false;
                if (isViewGone()) return;
                getHost().hideLoading();
            }
        });
    }
}
