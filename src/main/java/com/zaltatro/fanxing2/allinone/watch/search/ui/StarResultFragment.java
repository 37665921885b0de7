/*
 * Shows the star tab of search results on top of SearchResultDelegate. It supplies a
 * StarSearchPresenter and marks the shared adapter as tab type 0. Each result page updates hasMore
 * and hands the star list to the adapter. Page 1 also reports the total to the tab listener and
 * logs a statistics event. Banner updates are reported to a separate OnResultCountListener as a
 * count of 0 or 1.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing2.allinone.watch.search.SearchContract;
import com.zaltatro.fanxing2.allinone.watch.search.StarSearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchStarResult;

public class StarResultFragment extends SearchResultDelegate {

    private OnResultCountListener listener;

    public StarResultFragment(Activity activity, int source, int flag) {
        super(activity, source, flag);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Runs after super.onViewCreated. Tab type 0 sets this adapter apart from the 2 used by
        // TopicResultFragment.
        adapter.setTabType(0);
    }

    @Override
    protected SearchContract.Presenter createPresenter() {
        return new StarSearchPresenter(this);
    }

    @Override
    public void showResult(int page, Object data, String keyword) {
        // Data of any other type is ignored, so the list stays as it was.
        if (!(data instanceof SearchStarResult)) {
            return;
        }
        SearchStarResult result = (SearchStarResult) data;

        // The total is handled only for page 1. The adapter's total and the statistics event are
        // both skipped when searchListener is null.
        if (page == 1) {
            if (searchListener != null) {
                searchListener.onTabSelected(result.total);
                adapter.setTotalCount(result.total);
                // Joins the search type name, the keyword argument and the total, with the total
                // capped for display: 150 gives "99+" and 42 gives "42". The event's first
                // parameter uses the keyword field instead.
                String p2 = SearchStatsHelper.getSearchTypeName(sourceId) + "#" + keyword + "#" + (result.total > 99 ? "99+" : result.total);
                Statistics.onEvent(getHostContext(),
                        FAStatisticsKey.fx_search_pg_result_livetab_return.getKey(), SearchStatsHelper.getFromPageName(resultType) + "#" + this.keyword, p2);
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        // hasMore follows the result's hasNext flag, and the page number is passed to the adapter
        // along with the list.
        hasMore = result.hasNext;
        adapter.setStars(result.starList, page);
    }

    @Override
    public void showBanner(SearchBannerEntity data) {
        super.showBanner(data);
        if (listener != null) {
            // No banner counts as 0 results and any banner counts as 1.
            listener.onResultCountChanged(data == null ? 0 : 1);
        }
    }

    public void setListener(OnResultCountListener listener) {
        this.listener = listener;
    }

    public interface OnResultCountListener {
        void onResultCountChanged(int count);
    }
}
