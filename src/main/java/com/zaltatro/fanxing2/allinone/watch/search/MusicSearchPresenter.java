/*
 * Runs the music-tab search. requestPage calls SearchMusicApi for one page, records timing and
 * success rate under APM tag 1, and hands every answer to the base class's onSearchSuccess,
 * onSearchFailed or onSearchError. When the first page comes back empty, the base class calls
 * loadNoResultRecommend. That method fetches recommended rooms and, if enough arrive, shows them
 * and asks for their songs.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchMusicResult;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchMusicApi;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchRecommendApi;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchResultAdapter;

import java.util.List;

public class MusicSearchPresenter extends BaseSearchPresenter<SearchMusicResult> {

    public MusicSearchPresenter(SearchContract.View2 host) {
        super(host);
    }

    @Override
    protected void requestPage(final Context context, final int page, final String keyword) {
        // Timing starts per request and is either ended or removed in each callback below.
        ApmDataEnum.APM_SEARCH_TIME.tag("1").startTimeConsuming();
        SearchMusicApi api = new SearchMusicApi(context);
        api.request(page, keyword, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleResult((SearchMusicResult) entity);
            }

            public void handleResult(final SearchMusicResult result) {
                // A missing or empty music list is logged as failure E5 but still passed on, so
                // the base class can take the no-result path.
                if(result == null || result.musicList == null || result.musicList.size() == 0){
                    ApmDataEnum.APM_SEARCH_TIME.tag("1").remove();
                    ApmDataEnum.APM_SEARCH_RATE.tag("1").failedAndEnd("tab", "1", "E5","01",1);
                }else{
                    ApmDataEnum.APM_SEARCH_TIME.tag("1").addParams("tab","1");
                    ApmDataEnum.APM_SEARCH_TIME.tag("1").end();
                }
                onSearchSuccess(page, result, keyword);
            }

            @Override
            public void onNetworkError() {
                onSearchFailed(keyword);
                ApmDataEnum.APM_SEARCH_TIME.tag("1").remove();
                ApmDataEnum.APM_SEARCH_RATE.tag("1").failedAndEnd("tab", "1", "E6","01",600001);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                ApmDataEnum.APM_SEARCH_TIME.tag("1").remove();
                ApmDataEnum.APM_SEARCH_RATE.tag("1").failedAndEnd("tab", "1", getErrorType(),"01",errorCode);
                onSearchError(errorCode, errorMsg, keyword);
            }
        });
    }

    @Override
    protected void loadNoResultRecommend() {
        // Skipped in lite mode, while a room load is in flight, or unless the first page came back
        // empty.
        if (AdapterConfig.isLiteMode()) return;
        if (loading) return;
        if (resultState != 0) return;
        loading = true;
        // The empty result list is hidden before rooms are requested.
        getHost().hideResult();
        SearchRecommendApi.loadRecommendRooms(4005, new SearchRecommendApi.RecommendCallback() {
            @Override
            public void onLoaded(List<CategoryAnchorInfo> rooms) {
                // loading is cleared before the view check so a later call is not blocked.
                loading = false;
                if (isViewGone()) return;
                // No rooms, or fewer than SearchResultAdapter.spanCount, count as no
                // recommendation: only the loading state is hidden.
                if (rooms == null || rooms.size() < SearchResultAdapter.spanCount) {
                    getHost().hideLoading();
                } else {
                    Statistics.onEvent(getHost().getContext(), "fx_search_noresults_recommend_show");
                    getHost().showRecommend(rooms);
                    // Songs for the shown rooms are fetched next. A newer call supersedes this one
                    // through recommendSeq.
                    loadRecommendations(rooms);
                }
            }

            @Override
            public void onFailed() {
                loading = false;
                if (isViewGone()) return;
                getHost().hideLoading();
            }
        });
    }
}
