/*
 * Fills the music tab from the presenter's answers. Each result page goes to the shared adapter
 * with its page number, and the flags in the response drive the load-more footer. The presenter
 * comes from createPresenter, and the adapter is told its tab only after the base view has run its
 * own setup.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing2.allinone.watch.search.MusicSearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.SearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchMusicResult;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.List;

/**
 * Music tab of search results: adapter search type 1.
 */
public class SearchMusicResultView extends BaseSearchResultView {

    public SearchMusicResultView(Activity context, int searchSource, int keywordFrom, PlayerProvider playerContext) {
        super(context, searchSource, keywordFrom, playerContext);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        adapter.setTabType(1);
    }

    @Override
    protected SearchPresenter.ViewCallback createPresenter() {
        return new MusicSearchPresenter(this);
    }

    @Override
    public void onSearchResult(int page, Object result, String keyword) {
        // Answers of another type, or null, are dropped and leave the tab as it was.
        if (!(result instanceof SearchMusicResult)) {
            return;
        }
        SearchMusicResult data = (SearchMusicResult) result;
        // The total is reported only on the first page. Later pages only append to the list.
        if (page == 1 && resultCountListener != null) {
            // With no count listener set, the adapter gets no total either, since both calls sit
            // behind the same check.
            resultCountListener.onResultCount(data.total);
            adapter.setTotalCount(data.total);
        }
        contentView.setVisibility(View.VISIBLE);
        // When hasNext is false, this is the last page and the footer switches to its no-more
        // state.
        hasMore = data.hasNext;
        adapter.setMusics(data.musicList, page);
        if (!hasMore && loadMoreView != null) {
            loadMoreView.showNoMoreData();
        }
    }

    @Override
    public void onStarListLoaded(int page, List<StarEntity> list) {
        // The music tab shows no stars.
    }
}
