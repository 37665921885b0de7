/*
 * Drives one search-result tab. It owns the RecyclerView and its SearchResultAdapter, a loading
 * view and an error view, and implements the view side of the search contract for a presenter that
 * each subclass creates. onViewCreated must run first, because it builds the list, the adapter and
 * the LoadingStateHelper that the other methods use. loadSearch then resets the adapter and asks
 * the presenter to search, and the presenter answers through the show and hide callbacks, which
 * switch between list, loading, empty and error states. Scrolling near the end asks for the next
 * page while hasMore is set.
 */
package com.zaltatro.fanxing2.allinone.watch.search.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.modul.friend.dynamics.ui.BaseDelegateFragment;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ISong;
import com.zaltatro.fanxing.allinone.watch.redloading.ui.FACommonErrorViewStyle1;
import com.zaltatro.fanxing.allinone.watch.redloading.ui.LoadingStateHelper;
import com.zaltatro.fanxing.modul.dynamics.entity.TopicItemEntity;
import com.zaltatro.fanxing2.allinone.watch.search.SearchContract;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchBannerEntity;

import java.util.List;
import java.util.Map;

public abstract class SearchResultDelegate extends BaseActivityPresenter implements SearchContract.View2 {
    protected SearchResultAdapter adapter;
    private FACommonErrorViewStyle1 errorView;
    protected boolean hasMore = false;
    /**
     * Records whether item icon animations are running, so setIconsVisible walks the list only
     * when the state really changes.
     */
    private boolean iconsVisible = true;
    private View loadingView;
    private LoadingStateHelper loadingHelper;
    private BaseDelegateFragment delegateFragment;
    protected String keyword;
    /**
     * Passed to the loading view and to LoadingStateHelper whenever loading is shown.
     */
    private int loadingStyle;
    /**
     * createPresenter runs from this initializer, after the superclass constructor but before the
     * constructor body assigns resultType and loadingStyle and before subclass fields are
     * initialized. An override therefore sees those fields at their defaults.
     */
    protected SearchContract.Presenter presenter = createPresenter();
    protected RecyclerView recyclerView;
    protected final int resultType;
    protected SearchPageListener searchListener;
    protected int sourceId;
    private boolean useEmptyView;
    private boolean visible;
    /**
     * Set when loadSearch runs while the tab is hidden and the empty view is in use.
     * onVisibilityChanged then shows the loading view once the tab becomes visible, and
     * hideEmptyView clears the flag.
     */
    private boolean pendingEmpty;

    protected abstract SearchContract.Presenter createPresenter();

    public SearchResultDelegate(Activity activity, int resultType, int loadingStyle) {
        super(activity);
        this.resultType = resultType;
        this.loadingStyle = loadingStyle;
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        this.recyclerView = (RecyclerView) contentView.findViewById(ResIds.IdRes.search_result_list);
        this.recyclerView.setNestedScrollingEnabled(false);
        final FixGridLayoutManager layoutManager = new FixGridLayoutManager(this.activity, 2, 1, false);
        layoutManager.setLogTag("SearchLiveDelegate");
        this.recyclerView.setLayoutManager(layoutManager);
        this.loadingView = contentView.findViewById(ResIds.IdRes.loading_layout);
        ((FACommonLoadingView) this.loadingView.findViewById(ResIds.IdRes.common_loading_view)).setLoadingStyle(this.loadingStyle);
        View view = this.loadingView;
        if (view != null) {
            // The loading style is also stored on the loading view as a tag.
            view.setTag(805306114, Integer.valueOf(this.loadingStyle));
        }
        this.errorView = (FACommonErrorViewStyle1) contentView.findViewById(ResIds.IdRes.error_view);
        this.adapter = new SearchResultAdapter(this.activity, this.resultType);
        // A banner tap finishes the hosting activity unless this delegate is already destroyed.
        this.adapter.setBannerListener(new SearchResultAdapter.BannerListener() {
            @Override
            public void onBannerClick() {
                if (!SearchResultDelegate.this.isDestroyed()) {
                    SearchResultDelegate.this.getActivity().finish();
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 40 items and the last visible item at position 26, 40 - 26 = 14 is
                // within 15, so the next page is requested if hasMore is set. The check runs on
                // every scroll state change, including the change to idle.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Load the next page once the list is close to its end
                if (layoutManager.getItemCount() - lastVisibleItemPosition <= 15 && SearchResultDelegate.this.hasMore && SearchResultDelegate.this.presenter != null) {
                    SearchResultDelegate.this.presenter.loadNextPage();
                }
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Autoplay and icon animations resume
                // when scrolling stops and pause while dragging or settling.
                if (newState == 0) {
                    SearchResultDelegate.this.adapter.setAutoPlay(true);
                    SearchResultDelegate.this.setIconsVisible(true);
                    return;
                }
                SearchResultDelegate.this.setIconsVisible(false);
                SearchResultDelegate.this.adapter.setAutoPlay(false);
            }
        });
        // Tapping the error view retries with the adapter's current keyword; a null or empty
        // keyword makes the tap do nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultAdapter searchResultAdapter = SearchResultDelegate.this.adapter;
                if (searchResultAdapter != null) {
                    String searchText = searchResultAdapter.getKeyword();
                    if (!TextUtils.isEmpty(searchText)) {
                        SearchResultDelegate.this.loadKeyword(searchText);
                    }
                }
            }
        };
        this.errorView.setOnClickListener(onClickListener);
        this.loadingHelper = new LoadingStateHelper(this.errorView);
    }

    /**
     * Uses the adapter directly, so onViewCreated must have run. It stores sourceId and keyword,
     * clears the adapter's results and banner, and restores its anchors before searching.
     * loadKeyword then replaces the adapter keyword set here with searchText, so a later retry
     * searches searchText.
     */
    public void loadSearch(String searchText, int sourceId, String keyword) {
        this.sourceId = sourceId;
        this.keyword = keyword;
        // With the empty view in use, a visible loading view is hidden for the new search. If the
        // tab is not visible, pendingEmpty lets onVisibilityChanged show it again later.
        if (this.useEmptyView) {
            if (!this.visible) {
                this.pendingEmpty = true;
            }
            View view = this.loadingView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                this.loadingView.setVisibility(View.GONE);
            }
        }
        this.adapter.setSourceType(this.sourceId);
        this.adapter.setKeyword(this.keyword);
        this.adapter.reset();
        this.adapter.setBanner((SearchBannerEntity) null);
        this.adapter.restoreAnchors();
        loadKeyword(searchText);
    }

    /**
     * Serves both a new search and a retry from the error view. It does not reset the adapter, so
     * results already shown stay until the presenter replies.
     */
    public void loadKeyword(String str) {
        this.adapter.setKeyword(str);
        this.presenter.search(str);
    }

    /**
     * Only children attached to the RecyclerView right now are visited, and items without the
     * animation view are skipped. Views bound later are not paused or resumed here.
     */
    public void setIconsVisible(boolean show) {
        if (this.iconsVisible != show && this.recyclerView != null) {
            this.iconsVisible = show;
            for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
                View iconView = this.recyclerView.getChildAt(i).findViewById(ResIds.IdRes.search_item_anim_view);
                if (iconView == null) {
                    continue;
                }
                if (show) {
                    AnimUtils.resume(iconView);
                } else {
                    AnimUtils.pause(iconView);
                }
            }
        }
    }

    /**
     * Each resume shows loading again through the helper: plain loading in lite mode, host loading
     * otherwise. Nothing happens before onViewCreated creates the helper.
     */
    @Override
    public void onResume() {
        if (this.loadingHelper != null) {
            if (AdapterConfig.isLiteMode()) {
                this.loadingHelper.showLoading(this.loadingStyle);
            } else {
                this.loadingHelper.showHostLoading(false, this.delegateFragment, this.loadingStyle);
            }
        }
    }

    @Override
    public void setLoadMore(final boolean force) {
        final FACommonErrorViewStyle1 targetView = this.errorView;
        if (targetView == null) {
            return;
        }
        if (targetView == null || ViewCompat.isAttachedToWindow(targetView)) {
            if (force || ((this.adapter != null && this.adapter.getItemCount() != 0) || this.loadingHelper == null)) {
                if (this.loadingHelper != null) {
                    this.loadingHelper.dismiss();
                }
            }
        } else {
            targetView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    if (view == targetView) {
                        if ((force || (SearchResultDelegate.this.adapter != null && SearchResultDelegate.this.adapter.getItemCount() != 0)) && SearchResultDelegate.this.loadingHelper != null) {
                            SearchResultDelegate.this.loadingHelper.dismiss();
                        }
                        targetView.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    if (view == targetView) {
                        targetView.removeOnAttachStateChangeListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void showRecommendMusic(Map<Integer, ISong> map) {
        if (this.adapter != null) {
            this.adapter.updateSongNames(map);
        }
    }

    @Override
    public void showRecommend(List<CategoryAnchorInfo> list) {
        if (this.adapter != null) {
            this.adapter.setAnchorList(list);
        }
    }

    @Override
    public void showTopics(List<TopicItemEntity> list) {
        if (this.adapter != null) {
            this.adapter.setTopicList(list);
        }
    }

    @Override
    public void hideResult() {
        if (this.adapter != null) {
            this.adapter.reset();
        }
    }

    /**
     * Clears the adapter's anchors and leaves the loading and error views unchanged.
     */
    @Override
    public void hideLoading() {
        if (this.adapter != null) {
            this.adapter.clearAnchors();
        }
    }

    @Override
    public void showBanner(SearchBannerEntity searchBannerEntity) {
        if (this.adapter != null) {
            this.adapter.setBanner(searchBannerEntity);
        }
    }

    /**
     * Shows the loading view, hides the list and hides the helper's state. recyclerView is used
     * without a check, so onViewCreated must have run.
     */
    @Override
    public void showLoading() {
        showEmptyView();
        this.recyclerView.setVisibility(View.GONE);
        if (this.loadingHelper != null) {
            this.loadingHelper.hide();
        }
    }

    @Override
    public void showProgress() {
        if (this.loadingHelper != null) {
            this.loadingHelper.showLoading(this.loadingStyle);
        }
    }

    /** The page became the shown tab; subclasses set up what the tab shows. */
    public void onPageShown(View rootView) {
    }

    @Override
    public void showKeyword(String str) {
        // Reverses showLoading: the loading view and helper state are hidden and the list is shown
        // again.
        hideEmptyView();
        if (this.loadingHelper != null) {
            this.loadingHelper.hide();
        }
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * In lite mode the helper shows its empty state, otherwise an error icon with the search error
     * tip; either way the list is hidden.
     */
    @Override
    public void showNoResult(String str) {
        hideEmptyView();
        LoadingStateHelper loadingStateHelper = this.loadingHelper;
        if (loadingStateHelper != null) {
            if (AdapterConfig.isLiteMode()) {
                this.loadingHelper.showEmpty();
            } else {
                this.loadingHelper.showError(ResIds.DrawableRes.search_error_icon, getContext().getString(ResIds.StringRes.search_error_tip));
            }
        }
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Shows the same empty or error state as showNoResult and hides the list.
     */
    @Override
    public void showToast(String str) {
        hideEmptyView();
        LoadingStateHelper loadingStateHelper = this.loadingHelper;
        if (loadingStateHelper != null) {
            if (AdapterConfig.isLiteMode()) {
                this.loadingHelper.showEmpty();
            } else {
                this.loadingHelper.showError(ResIds.DrawableRes.search_error_icon, getContext().getString(ResIds.StringRes.search_error_tip));
            }
        }
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean isViewFinished() {
        return isDestroyed();
    }

    /**
     * The adapter's click listener is set only when the adapter exists, so a listener passed
     * before onViewCreated is stored but not forwarded. Passing null removes the adapter's
     * listener. Result counts arrive as onTabSelected and item clicks as onItemClicked.
     */
    public void setSearchListener(SearchPageListener searchPageListener) {
        this.searchListener = searchPageListener;
        SearchResultAdapter searchResultAdapter = this.adapter;
        if (searchResultAdapter != null) {
            searchResultAdapter.setLiveClickListener(searchPageListener == null ? null : new BaseTopicResultView.OnLiveClickListener() {
                @Override
                public void onResultCount(int count) {
                    searchPageListener.onTabSelected(count);
                }

                @Override
                public void onItemClick(View view, String type, String id, int position) {
                    searchPageListener.onItemClicked(view, type, id, position);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the presenter is destroyed and the helper released.
        super.onDestroy();
        SearchContract.Presenter searchPresenter = this.presenter;
        if (searchPresenter != null) {
            searchPresenter.destroy();
        }
        if (this.loadingHelper != null) {
            this.loadingHelper.release();
        }
    }

    public void setUserVisibleHint(boolean z) {
        onVisibilityChanged(z);
    }

    /**
     * Records visibility for loadSearch and shows a pending loading view once the tab becomes
     * visible. Visibility is also passed on to the helper.
     */
    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
        if (this.useEmptyView && visible && this.pendingEmpty) {
            View view = this.loadingView;
            if (view != null && view.getVisibility() == View.GONE) {
                this.loadingView.setVisibility(View.VISIBLE);
            }
            this.pendingEmpty = false;
        }
        if (this.loadingHelper != null) {
            this.loadingHelper.setUserVisible(visible);
        }
    }

    /**
     * With the empty view in use, a pending state stops the view being shown here, because
     * onVisibilityChanged will show it later. Without the empty view, the loading view is shown
     * directly.
     */
    private void showEmptyView() {
        if (this.useEmptyView) {
            if (!this.pendingEmpty) {
                View view = this.loadingView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears pendingEmpty, so a hidden tab that gets results or an error before it is shown
     * does not bring the loading view back afterwards.
     */
    private void hideEmptyView() {
        View view = this.loadingView;
        if (view != null) {
            this.pendingEmpty = false;
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host page, which receives item clicks and result counts from this tab.
     */
    public interface SearchPageListener {
        void onItemClicked(View view, String str, String str2, int i);

        void onTabSelected(int i);
    }
}
