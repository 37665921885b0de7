/*
 * Runs the star-tab search with two requests per keyword: the paged star search through
 * SearchStarApi and a banner lookup started in search. starState tracks the banner and resultState
 * the first page. Room recommendations load only when both came back empty, and whichever finishes
 * last triggers them. A banner with a nonzero id is shown instead and keeps the recommendations
 * off. Both requests drop answers for a finished view or an outdated keyword.
 */
package com.zaltatro.fanxing2.allinone.watch.search;

import android.content.Context;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchStarResult;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchRecommendApi;
import com.zaltatro.fanxing2.allinone.watch.search.protocol.SearchStarApi;
import com.zaltatro.fanxing2.allinone.watch.search.ui.SearchResultAdapter;

import java.util.List;

public class StarSearchPresenter extends BaseSearchPresenter<SearchStarResult> {

    /**
     * -1 while the banner loads, 1 when a banner is shown, 0 when there is none.
     */
    private int starState = 0;

    public StarSearchPresenter(SearchContract.View2 host) {
        super(host);
    }

    @Override
    protected void loadNoResultRecommend() {
        if (AdapterConfig.isLiteMode()) return;
        // Both answers must be in and empty. If the empty banner comes first, starState is 0 but
        // resultState is still -1, so this returns. The empty first page then calls again with
        // both at 0, and the rooms load. In the opposite order, the banner answer makes the
        // second, successful call.
        if (starState != 0) return;
        if (loading) return;
        if (resultState != 0) return;
        loading = true;
        getHost().hideResult();
        // Passes 4004 here, where the music tab passes 4005.
        SearchRecommendApi.loadRecommendRooms(4004, new SearchRecommendApi.RecommendCallback() {
            @Override
            public void onLoaded(List<CategoryAnchorInfo> rooms) {
                loading = false;
                if (isViewGone()) return;
                // No rooms, or fewer than SearchResultAdapter.spanCount, just hide the loading
                // state.
                if (rooms == null || rooms.size() < SearchResultAdapter.spanCount) {
                    getHost().hideLoading();
                } else {
                    Statistics.onEvent(getHost().getContext(), "fx_search_noresults_recommend_show");
                    getHost().showRecommend(rooms);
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

    @Override
    public void search(final String keyword) {
        // Base paging starts first, then the banner request for the same keyword. The banner is
        // requested even when the base call found no network.
        super.search(keyword);
        starState = -1;
        SearchRecommendApi.loadBanner(keyword, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                onBannerLoaded((SearchBannerEntity) o);
            }

            public void onBannerLoaded(SearchBannerEntity banner) {
                // Each banner callback ignores answers for a finished view or a replaced keyword.
                if (isViewGone()) return;
                if (!isCurrentKeyword(keyword)) return;
                // A banner counts only with a nonzero id. It shows the keyword, hides loading and
                // sets starState 1, which keeps room recommendations off.
                if (banner != null && banner.id != 0) {
                    getHost().showKeyword(keyword);
                    getHost().showBanner(banner);
                    Statistics.onEvent(getHost().getContext(), "fx_search_noresults_relatedrecommendation_show");
                    starState = 1;
                    getHost().hideLoading();
                } else {
                    onBannerEmpty();
                }
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                if (isViewGone()) return;
                if (!isCurrentKeyword(keyword)) return;
                onBannerEmpty();
            }

            @Override
            public void onNetworkError() {
                if (isViewGone()) return;
                if (!isCurrentKeyword(keyword)) return;
                onBannerEmpty();
            }

            // Shared by an empty banner, a failure and a network error. It clears any banner in
            // the view and tries the recommendations, which load only if the first page was empty
            // too.
            private void onBannerEmpty() {
                starState = 0;
                getHost().showBanner(null);
                loadNoResultRecommend();
            }
        });
    }

    @Override
    protected void requestPage(final Context context, final int page, final String keyword) {
        // Timing and rate are recorded under APM tag 0, and every answer, empty or not, still
        // reaches the base class.
        ApmDataEnum.APM_SEARCH_TIME.tag("0").startTimeConsuming();
        SearchStarApi api = new SearchStarApi(context);
        api.request(page, keyword, new ResponseCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleResult((SearchStarResult) entity);
            }

            public void handleResult(final SearchStarResult result) {
                // A missing or empty star list is logged as failure E5 yet passed on, so the base
                // class can take the no-result path.
                if(result == null || result.starList == null || result.starList.size() == 0 ){
                    ApmDataEnum.APM_SEARCH_TIME.tag("0").remove();
                    ApmDataEnum.APM_SEARCH_RATE.tag("0").failedAndEnd("tab", "0", "E5","01",1);
                }else{
                    ApmDataEnum.APM_SEARCH_TIME.tag("0").addParams("tab","0");
                    ApmDataEnum.APM_SEARCH_TIME.tag("0").end();
                }
                onSearchSuccess(page, result, keyword);
            }

            @Override
            public void onNetworkError() {
                ApmDataEnum.APM_SEARCH_TIME.tag("0").remove();
                ApmDataEnum.APM_SEARCH_RATE.tag("0").failedAndEnd("tab", "0", "E6","01",600001);
                onSearchFailed(keyword);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                ApmDataEnum.APM_SEARCH_TIME.tag("0").remove();
                ApmDataEnum.APM_SEARCH_RATE.tag("0").failedAndEnd("tab", "0", getErrorType(),"01",errorCode);
                onSearchError(errorCode, errorMsg, keyword);
            }
        });
    }

}
