/*
 * Shows the music tab of the search results. It creates a MusicSearchPresenter, and showResult
 * takes the presenter's SearchMusicResult and pushes the music list and the paging flag into the
 * inherited adapter. When source is 1, it also reports the total to the tab listener and logs a
 * result event.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.highlight.SearchStatsHelper;
import com.zaltatro.fanxing2.allinone.watch.search.MusicSearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.SearchContract;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchMusicResult;

public class MusicResultPage extends SearchResultDelegate {

    public MusicResultPage(Activity activity, int sourceTab, int sourceId) {
        super(activity, sourceTab, sourceId);
    }

    @Override
    public void onPageShown(View rootView) {
        super.onPageShown(rootView);
        // Tab type 1 is set each time the page is shown, after the base class has done its own
        // setup.
        adapter.setTabType(1);
    }

    @Override
    protected SearchContract.Presenter createPresenter() {
        return new MusicSearchPresenter(this);
    }

    @Override
    public void showResult(int source, Object result, String keyword) {
        // Results of any other type are ignored, leaving the list as it was.
        if (!(result instanceof SearchMusicResult)) return;
        SearchMusicResult searchMusicResult = (SearchMusicResult) result;

        if (source == 1 && searchListener != null) {
            searchListener.onTabSelected(searchMusicResult.total);
            adapter.setTotalCount(searchMusicResult.total);

            // Built like the click statistics: type name, keyword and total, capped at "99+". The
            // other value passed uses the keyword field rather than this method's keyword
            // parameter.
            String statValue = SearchStatsHelper.getSearchTypeName(sourceId) + "#" + keyword + "#" +
                    (searchMusicResult.total > 99 ? "99+" : searchMusicResult.total);
            Statistics.onEvent(getContext(),
                    FAStatisticsKey.fx_search_pg_result_musicmvtab_return.getKey(),
                    (SearchStatsHelper.getFromPageName(resultType) + "#" + this.keyword), statValue);
        }
        recyclerView.setVisibility(View.VISIBLE);
        // hasMore is taken from every response, not only when source is 1.
        hasMore = searchMusicResult.hasNext;
        adapter.setMusics(searchMusicResult.musicList, source);
    }
}
