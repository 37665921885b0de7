/*
 * Star tab of the search results. StarSearchPresenter delivers pages to onSearchResult, which
 * reports counts and statistics on page 1 and hands the stars to the adapter. On a first-page full
 * match it also fetches the first star's dynamics through FollowProtocol. lastKugouId ties that
 * request to its callback, so a response is dropped once a newer result has cleared or replaced
 * the field. An optional OnStarCountListener learns whether a banner is bound.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.allinone.watch.dynamic.protocol.FollowProtocol;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing2.allinone.watch.search.SearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.StarSearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchStarResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.List;

public class StarSearchResultView extends BaseSearchResultView {


    public StarSearchResultView(Activity context, int searchSource, int keywordFrom, PlayerProvider playerContext) {
        super(context, searchSource, keywordFrom, playerContext);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        adapter.setTabType(0);
    }

    @Override
    protected int getPageType() {
        return 4004;
    }

    @Override
    protected SearchPresenter.ViewCallback createPresenter() {
        return new StarSearchPresenter(this);
    }

    @Override
    public void onSearchResult(int page, Object result, String keyword) {
        if (!(result instanceof SearchStarResult)) {
            return;
        }
        SearchStarResult data = (SearchStarResult) result;
        // Count, adapter total and the return statistic are sent only for page 1 with a count
        // listener set; p2 writes totals above 99 as 99+.
        if (page == 1 && resultCountListener != null) {
            resultCountListener.onResultCount(data.total);
            adapter.setTotalCount(data.total);
            String p2 = SearchStatsHelper.getSourceLabel(searchSource) + "#" + keyword + "#" + (data.total > 99 ? "99+" : (data.total + ""));
            StatisticsReporter.onEvent(getHostContext(), FAStatisticsKey.fx_search_pg_result_livetab_return.getKey(), SearchStatsHelper.getKeywordFromLabel(keywordFrom) + "#" + sourceTag, p2);
        }
        contentView.setVisibility(View.VISIBLE);
        hasMore = data.hasNext;
        adapter.setStars(data.starList, page);

        // onListUpdated is posted, so it runs on a later main-thread pass, after this method and
        // the adapter update have returned.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                onListUpdated();
            }
        });

        // Cleared on every result, so a pending response for an earlier star no longer matches.
        // For example, if a request for kugouId 5 is still pending when page 2 arrives, its
        // response is ignored.
        lastKugouId = 0;
        // Dynamics are fetched only for the first star of page 1, and only when the adapter
        // reports a full match.
        if (page == 1 && adapter.isFullMatch()) {
            if (data.starList != null && !data.starList.isEmpty()) {
                StarEntity starEntity = data.starList.get(0);
                loadDynamic(starEntity);
            }
        }

        if (!hasMore) {
            //没有了
            if (loadMoreView != null) {
                loadMoreView.showNoMoreData();
            }
        }

    }

    private long lastKugouId;

    /**
     * Skips a request when the star matches the pending lastKugouId; otherwise it records the id
     * and requests dynamics. Failures and network errors leave the adapter unchanged.
     */
    private void loadDynamic(final StarEntity starEntity) {
        if (starEntity == null) {
            return;
        }
        if (lastKugouId != 0 && starEntity.kugouId == lastKugouId) {
            return;
        }
        lastKugouId = starEntity.kugouId;
        FollowProtocol protocol = new FollowProtocol(getContext());
        protocol.request(false, lastKugouId, 1, true, false, 1, new NetworkCallbacks.RequestCallback<DynamicsDetailEntity>() {

            @Override
            public void onSuccess(DynamicsDetailEntity data) {
                handleDynamics(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                //忽略
            }

            @Override
            public void onNetworkError() {
                //忽略
            }

            private void handleDynamics(DynamicsDetailEntity data) {
                // Discards the response if the view is destroyed or if another star was requested
                // since this one.
                if (isDestroyed()) {
                    return;
                }
                if (lastKugouId != starEntity.kugouId) {
                    return;
                }
                adapter.setDynamics(data);
            }
        });
    }

    @Override
    public void onStarListLoaded(int page, List<StarEntity> list) {
        // A null or empty list returns early without touching the adapter.
        if (list == null || list.isEmpty()) {
            return;
        }
        adapter.setStars(list, page);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                onListUpdated();
            }
        });

    }

    @Override
    public void onBannerBound(SearchBannerEntity bannerEntity) {
        super.onBannerBound(bannerEntity);
        if (countListener != null) {
            // Reports 1 when a banner is bound and 0 when it is null.
            countListener.onCountChanged(bannerEntity == null ? 0 : 1);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (adapter != null) {
            // Auto play is off while refreshing and comes back on when refreshing ends.
            adapter.setAutoPlay(!refreshing);
        }
    }

    private OnStarCountListener countListener;

    public void setCountListener(OnStarCountListener countListener) {
        this.countListener = countListener;
    }

    public interface OnStarCountListener {
        /**
         * The default forwards to onStarCount, so an implementer needs to supply only that method.
         */
        default void onCountChanged(int count) {
            onStarCount(count);
        }

        void onStarCount(int count);
    }
}
