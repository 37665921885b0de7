package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.modul.playlist.PlayListItemView;
import com.zaltatro.fanxing.modul.playlist.PlayListSource;
import com.zaltatro.fanxing.modul.playlist.PlayerProvider;
import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing2.allinone.watch.search.SearchPresenter;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;
import com.zaltatro.fanxing2.allinone.watch.search.entity.StarEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A result tab of the search page built on its own view (the tab's root): the result delegate with
 * the page's statistics values (search source, the page the keyword came from, the search's tag)
 * and a listener told of result counts and taps.
 */
public abstract class BaseSearchResultView extends SearchResultDelegate implements PlayListSource {

    /** The list footer that says no more results follow. */
    public interface LoadMoreView {
        void showNoMoreData();
    }

    protected final int searchSource;
    protected final int keywordFrom;
    protected final PlayerProvider playerContext;
    protected String sourceTag;
    protected View contentView;
    protected LoadMoreView loadMoreView;
    protected BaseTopicResultView.OnLiveClickListener resultCountListener;

    public BaseSearchResultView(Activity context, int searchSource, int keywordFrom, PlayerProvider playerContext) {
        super(context, keywordFrom, 0);
        this.searchSource = searchSource;
        this.keywordFrom = keywordFrom;
        this.playerContext = playerContext;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        this.contentView = view;
        if (resultCountListener != null) {
            adapter.setLiveClickListener(resultCountListener);
        }
    }

    @Override
    protected abstract SearchPresenter.ViewCallback createPresenter();

    /** The recommend rooms' type of this tab. */
    protected int getPageType() {
        return 0;
    }

    public void setOnLiveClickListener(BaseTopicResultView.OnLiveClickListener listener) {
        this.resultCountListener = listener;
        // Before the view exists the adapter takes it in onViewCreated.
        if (adapter != null) {
            adapter.setLiveClickListener(listener);
        }
    }

    /** Searches text; type is how it was entered and searchId tags the search's statistics. */
    public void search(String text, int type, String searchId) {
        this.sourceTag = searchId;
        loadSearch(text, type, searchId);
    }

    /** The tab became the shown one (or stopped being it): only the shown tab plays its video. */
    public void setActive(boolean active) {
        adapter.setAutoPlay(active);
    }

    public void onPageDestroy() {
        adapter.releaseHelper();
        onDestroy();
    }

    @Override
    public void showResult(int page, Object result, String keyword) {
        onSearchResult(page, result, keyword);
    }

    public abstract void onSearchResult(int page, Object result, String keyword);

    public abstract void onStarListLoaded(int page, List<StarEntity> list);

    @Override
    public void showBanner(SearchBannerEntity banner) {
        super.showBanner(banner);
        onBannerBound(banner);
    }

    public void onBannerBound(SearchBannerEntity bannerEntity) {
    }

    /** The recommended rooms on screen whose rows can play, for the page's player. */
    @Override
    public List<SelectedItem> getItems() {
        List<SelectedItem> items = new ArrayList<>();
        if (recyclerView == null || adapter == null) {
            return items;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (!(child instanceof PlayListItemView)) {
                continue;
            }
            int position = recyclerView.getChildAdapterPosition(child);
            CategoryAnchorInfo anchor = adapter.getAnchor(position);
            if (anchor == null) {
                continue;
            }
            SelectedItem item = new SelectedItem();
            item.liveType = anchor.isLivingPc() ? 1 : 2;
            item.roomId = anchor.getRoomId();
            item.itemView = (PlayListItemView) child;
            item.isVoiceLiveRoom = anchor.isVoiceLiveRoom();
            item.position = position;
            items.add(item);
        }
        return items;
    }

    /** The list took new items: their icons animate unless the list is scrolling. */
    protected void onListUpdated() {
        setIconsVisible(true);
    }
}
