package com.zaltatro.fanxing.allinone.common.paging;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.empty.EmptyAdapter;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;

/**
 * Loads a list page by page. refresh starts again from the first page, loadNextPage asks for the
 * page after the last one; the subclass sends the request for a PagingRequest and reports the
 * answer with onLoadSuccess, onLoadFail or onNetworkError. Meanwhile the delegate shows the
 * loading view, the list, the empty view or the failure view of the page it is attached to.
 * <p>
 * The hooks that a subclass overrides come under several names; each one's default hands on to
 * the next, so that overriding any one of them is enough.
 */
public abstract class PagingDelegate {

    /** One page asked for. */
    public static class PagingRequest {
        private final int page;
        private final int pageSize;
        private final boolean firstPage;
        private final boolean refresh;
        private boolean cancelled;
        private boolean cache;

        protected PagingRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
            this.page = page;
            this.pageSize = pageSize;
            this.firstPage = firstPage;
            this.refresh = refresh;
        }

        /** 1 for a refresh of the list, 0 for loading the next page */
        public int getRequestType() {
            return refresh ? 1 : 0;
        }

        public int getPage() {
            return page;
        }

        public int getPageIndex() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public boolean isFirst() {
            return firstPage;
        }

        /** The page was asked for by a refresh (pull or call) rather than by scrolling on. */
        public boolean isRefresh() {
            return refresh;
        }

        public boolean isPullRefresh() {
            return refresh;
        }

        public boolean isRefreshing() {
            return refresh;
        }

        /** A newer request took this one's place; its answer is not wanted. */
        public boolean isCancelled() {
            return cancelled;
        }

        public boolean isExpired() {
            return cancelled;
        }

        /** The first page of a refresh(showLoading, true): the answer may come from the cache. */
        public boolean shouldCache() {
            return cache;
        }

        /** The order the list is asked in: the pages keep the server's default order (0). */
        public int getSortType() {
            return 0;
        }
    }

    /** The text (and picture) that shows while the list is empty. */
    public static class EmptyView extends TextView {
        private PagingDelegate owner;
        private boolean showRefreshButton = true;

        public EmptyView(Context context) {
            super(context);
            setGravity(android.view.Gravity.CENTER);
        }

        /** The text of the failure state. */
        public void setTipText(String text) {
            setText(text);
        }

        public void setTipTextColor(int color) {
            setTextColor(color);
        }

        /** The view a tap on which loads the page again: this view, in the failure state. */
        public View getErrorActionView() {
            return this;
        }

        public View getEmptyActionView() {
            return this;
        }

        public void setEmptyClickListener(OnClickListener listener) {
            setOnClickListener(listener);
        }

        public void setEmptyIconResource(int resId) {
            setIconResource(resId);
        }

        public void setErrorIconResource(int resId) {
            setIconResource(resId);
        }

        /** 1: a dark page, white text; otherwise the default dark-grey text. */
        public void setEmptyStyle(int style) {
            setTextColor(style == 1 ? android.graphics.Color.WHITE : android.graphics.Color.DKGRAY);
        }

        /** Whether a tap on this view in the failure state loads the page again. */
        public void setShowRefreshButton(boolean show) {
            showRefreshButton = show;
        }

        /** Gives this view its own look; EmptyAdapter names no look yet, so the default one stays. */
        public void setEmptyAdapter(EmptyAdapter adapter) {
        }

        public void showEmptyTip() {
            show();
        }

        /** Shows the page's loading view in place of this one. */
        public void showLoading() {
            setVisibility(GONE);
            if (owner != null) {
                owner.showLoading();
            }
        }

        /** The page's delegate, which sets its loading view's style and id. */
        public PagingDelegate getLoadingConfig() {
            return owner;
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        public void setVisible(boolean visible) {
            setVisibility(visible ? VISIBLE : GONE);
        }

        public void setEmptyText(String text) {
            setText(text);
        }

        public void setIconResource(int resId) {
            setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }

        public void setEmptyImage(int resId) {
            setIconResource(resId);
        }

        public void setImageResource(int resId) {
            setIconResource(resId);
        }

        public void setEmptyImageResource(int resId) {
            setIconResource(resId);
        }

        public void setEmptyIcon(int resId) {
            setIconResource(resId);
        }

        public void setEmptyText(CharSequence text) {
            setText(text);
        }

        /** The picture of the failure states: this view shows them when the page has no failure view. */
        public void setErrorIcon(int resId) {
            setIconResource(resId);
        }

        public void setErrorImage(int resId) {
            setIconResource(resId);
        }

        public void setNetworkErrorIcon(int resId) {
            setIconResource(resId);
        }

        public void setNoNetworkImage(int resId) {
            setIconResource(resId);
        }

        public void setEmptyIconRes(int resId) {
            setIconResource(resId);
        }

        public void setErrorIconRes(int resId) {
            setIconResource(resId);
        }

        public void setErrorImageResource(int resId) {
            setIconResource(resId);
        }

        public void setNoNetworkIconRes(int resId) {
            setIconResource(resId);
        }

        public void setNoLoginImage(int resId) {
            setIconResource(resId);
        }

        public void setLoadingIcon(int resId) {
            setIconResource(resId);
        }

        public void setPaddingLeft(int px) {
            setPadding(px, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        public void setPaddingTop(int px) {
            setPadding(getPaddingLeft(), px, getPaddingRight(), getPaddingBottom());
        }

        public void setPaddingRight(int px) {
            setPadding(getPaddingLeft(), getPaddingTop(), px, getPaddingBottom());
        }

        public void setPaddingBottom(int px) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), px);
        }
    }

    protected final Activity activity;
    protected final Context context;
    private final int pageSize;
    private final int firstPage;
    private int nextPage;
    private int lastCount = -1;
    private int loadedCount;
    private boolean loading;
    private boolean released;
    private boolean fromCache;
    private long lastUpdateTime;
    private int errorType;
    private PagingRequest current;
    private boolean pullRefreshing;
    private boolean useCacheData;
    private long cacheDuration;
    private String requestTag;
    private int pageId;
    private ExposureTracker exposureTracker;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loadingEnabled = true;
    private boolean showEmptyView = true;
    private boolean errorViewEnabled = true;
    private int contentViewId;
    private int loadingViewId;
    private int failureViewId;
    private int emptyViewId;

    private View rootView;
    private int ptrLayoutId;
    private View contentView;
    private View failureView;
    private FACommonLoadingView loadingView;
    private EmptyView emptyView;

    public PagingDelegate(Activity activity) {
        this(activity, 20);
    }

    public PagingDelegate(Activity activity, int pageSize) {
        this(activity, pageSize, 1);
    }

    public PagingDelegate(Activity activity, int pageSize, int firstPage) {
        this.activity = activity;
        this.context = activity;
        this.pageSize = pageSize;
        this.firstPage = firstPage;
        this.nextPage = firstPage;
    }

    public PagingDelegate(Activity activity, boolean loadingEnabled, int pageSize, int firstPage) {
        this(activity, pageSize, firstPage);
        this.loadingEnabled = loadingEnabled;
    }

    // Setting up.

    public void setContentViewId(int id) {
        contentViewId = id;
    }

    /** The list over which the loading view shows, as the pages that name it so give it. */
    public void setLoadingLayout(int id) {
        setContentViewId(id);
    }

    /** The list over which the empty view shows. */
    public void setEmptyLayout(int id) {
        setContentViewId(id);
    }

    public void setContentLayoutId(int id) {
        setContentViewId(id);
    }

    public void setRecyclerViewId(int id) {
        setContentViewId(id);
    }

    public void setListViewId(int id) {
        setContentViewId(id);
    }

    public void setListLayoutId(int id) {
        setListViewId(id);
    }

    public void setLoadingViewId(int id) {
        loadingViewId = id;
    }

    public void setFailureViewId(int id) {
        failureViewId = id;
    }

    /** The layout's view that shows an empty list (instead of a made one). */
    public void setEmptyViewId(int id) {
        emptyViewId = id;
    }

    public void setErrorViewId(int id) {
        setFailureViewId(id);
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Whether the user may pull the list to refresh it. */
    public void setRefreshFlag(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setFooterEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    /** Whether the loading view shows while the first page loads. */
    public boolean isLoadingViewEnabled() {
        return loadingEnabled;
    }

    public void setShowEmptyView(boolean show) {
        showEmptyView = show;
    }

    public void setEmptyViewEnabled(boolean enabled) {
        setShowEmptyView(enabled);
    }

    /** Whether a failed first page shows the failure view (default true). */
    public void setErrorViewEnabled(boolean enabled) {
        errorViewEnabled = enabled;
    }

    public void setShowErrorView(boolean show) {
        setErrorViewEnabled(show);
    }

    /** Finds the page's views in root: the list, the loading view and the failure view. */
    public void attachView(View root) {
        rootView = root;
        if (root == null) {
            return;
        }
        // Without an id set, the list is the view that the pages' layouts give the list's id.
        contentView = root.findViewById(contentViewId != 0 ? contentViewId : R.id.fa_recyclerview);
        View loading = loadingViewId != 0 ? root.findViewById(loadingViewId) : null;
        if (loading instanceof FACommonLoadingView) {
            loadingView = (FACommonLoadingView) loading;
        }
        failureView = failureViewId != 0 ? root.findViewById(failureViewId) : null;
        if (failureView != null) {
            failureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                }
            });
        }
        // Views that the page set up before attaching go over the list now.
        if (loadingView != null && loadingView.getParent() == null) {
            addOverContent(loadingView);
        }
        if (emptyView != null && emptyView.getParent() == null) {
            addOverContent(emptyView);
        }
    }

    public void bindView(View root) {
        attachView(root);
    }

    public void initView(View root) {
        attachView(root);
    }

    public void init(View root) {
        attachView(root);
    }

    /** Finds the page's views in root; pageId names the page in reports, which are not made here. */
    public void attachView(View root, int pageId) {
        attachView(root);
    }

    public void bindView(View root, int pageId) {
        attachView(root, pageId);
    }

    public void attachToView(View root, int pageId) {
        attachView(root, pageId);
    }

    public void attach(View root, int pageId) {
        attachView(root, pageId);
    }

    /** The view that shows the empty and failure states. */
    public void setStateViewId(int id) {
        setFailureViewId(id);
    }

    /** Whether the next page loads on its own when the list reaches its end. */
    public void setAutoLoadEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    /** The scrolling view's id: it is the view that holds the list. */
    public void setScrollViewId(int id) {
        setContentViewId(id);
    }


    /** The pull-to-refresh view's id: it is the view that holds the list. */
    public void setRefreshViewId(int id) {
        setContentViewId(id);
    }

    /** The view whose end asks for the next page: the list's view, as for setRefreshViewId. */
    public void setLoadMoreViewId(int id) {
        setContentViewId(id);
    }

    /** The pull-to-refresh layout, which is also the content: a PtrFrameLayout there is getPtrFrameLayout(). */
    public void setRefreshLayoutId(int id) {
        setContentViewId(id);
        ptrLayoutId = id;
    }

    public void setPullToRefreshId(int id) {
        setRefreshViewId(id);
    }

    public void setRequestTag(String tag) {
        requestTag = tag;
    }

    protected String getRequestTag() {
        return requestTag;
    }

    public void attachTo(View root, int pageId) {
        attachView(root, pageId);
    }

    public void attachTo(View root) {
        attachView(root);
    }

    public void attachTo(Activity activity) {
        attachView(activity.getWindow().getDecorView());
    }

    // The views.

    /** The list; where the content is a pull-to-refresh layout, the list is the one it holds. */
    public View getContentView() {
        return contentView instanceof PtrFrameLayout ? ((PtrFrameLayout) contentView).getContentView() : contentView;
    }

    public View getListView() {
        return getContentView();
    }

    /** Told when the list (a RecyclerView) comes to rest at its end, to ask for the next page. */
    public void setOnLoadMoreListener(final PagingListeners.LoadMoreListener listener) {
        if (contentView instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) contentView).addOnScrollListener(
                    new android.support.v7.widget.RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(android.support.v7.widget.RecyclerView view, int newState) {
                            if (newState == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE
                                    && !view.canScrollVertically(1)) {
                                listener.onLoadMore();
                            }
                        }
                    });
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public FACommonLoadingView getLoadingView() {
        if (loadingView == null && activity != null) {
            loadingView = new FACommonLoadingView(activity);
            addOverContent(loadingView);
        }
        return loadingView;
    }

    /** The empty view, which also shows the failure states of a page without a failure view. */
    public EmptyView getStatusView() {
        return getEmptyView();
    }

    public EmptyView getStateView() {
        return getEmptyView();
    }

    public EmptyView getEmptyStatusView() {
        return getEmptyView();
    }

    public EmptyView getStateViewConfig() {
        return getEmptyView();
    }

    /** The empty view, under the name that the list pages use. */
    public EmptyView getEmptyViewHelper() {
        return getEmptyView();
    }

    public EmptyView getEmptyState() {
        return getEmptyView();
    }

    public EmptyView getEmptyStateHelper() {
        return getEmptyView();
    }

    public boolean isShowingLoading() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isShowingEmpty() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    public boolean isLoadingShown() {
        return isShowingLoading();
    }

    public int getPageSize() {
        return pageSize;
    }

    public EmptyView getEmptyView() {
        if (emptyView == null && activity != null) {
            emptyView = new EmptyView(activity);
            emptyView.owner = this;
            emptyView.setVisibility(View.GONE);
            addOverContent(emptyView);
        }
        return emptyView;
    }

    private void addOverContent(View view) {
        ViewGroup parent = contentView != null && contentView.getParent() instanceof ViewGroup
                ? (ViewGroup) contentView.getParent()
                : rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        if (parent != null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    // The host.

    public Activity getActivity() {
        return activity;
    }

    public Activity getOwnerActivity() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context getHostContext() {
        return activity;
    }

    public boolean isHostAlive() {
        return !released && activity != null && !activity.isFinishing();
    }

    public boolean isActive() {
        return isHostAlive();
    }

    public boolean isAlive() {
        return isActive();
    }

    public boolean isHostDestroyed() {
        return !isAlive();
    }

    public boolean isHostFinishing() {
        return isHostDestroyed();
    }

    public boolean isDestroyed() {
        return isHostDestroyed();
    }

    /** True once the host is gone; answers that arrive then are dropped. */
    public boolean isHostInvalid() {
        return isHostDestroyed();
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isCanceled() {
        return isReleased();
    }

    public boolean isAttached() {
        return rootView != null && !released;
    }

    /** The page asked for last is dropped when its answer comes; the delegate goes on. */
    public void cancelRequests() {
        if (current != null) {
            current.cancelled = true;
        }
        loading = false;
    }

    public void destroy() {
        release();
    }

    /** Stops: answers that still come are dropped. */
    public void release() {
        released = true;
        if (current != null) {
            current.cancelled = true;
        }
    }

    // Loading.

    /** Loads the first page again; showLoading shows the loading view while the list is empty. */
    public void refresh(boolean showLoading) {
        if (released) {
            return;
        }
        if (current != null) {
            current.cancelled = true;
        }
        onPageReset();
        nextPage = firstPage;
        if (showLoading && loadingEnabled && isDataEmpty()) {
            showLoading();
        }
        onRefreshStarted();
        startRequest(true);
    }

    public void refresh() {
        refresh(false);
    }

    public void refreshQuietly() {
        refresh(false);
    }

    public void refreshWithLoading() {
        refresh(true);
    }

    /**
     * Asks for the page after the last one (the first while none came), whether or not the last
     * answer told of a next page; showLoading as in refresh.
     */
    protected void requestRefresh(boolean showLoading) {
        if (released || loading) {
            return;
        }
        if (showLoading && loadingEnabled && isDataEmpty()) {
            showLoading();
        }
        startRequest(nextPage == firstPage);
    }

    /** The user pulled the list down: its first page is asked for again. */
    protected void onPullRefresh() {
        pullRefreshing = true;
        refresh(false);
    }

    /** The pull-to-refresh layout is back at its start. */
    protected void onPullReset() {
        pullRefreshing = false;
    }

    /** A pull started the running refresh and the layout is not back yet. */
    public boolean isPullRefresh() {
        return pullRefreshing;
    }

    public boolean isLoadingFirstPage() {
        return loading && current != null && current.isFirstPage();
    }

    /** For this long (ms) after the last answer, a first page may be answered from the cache. */
    public void setCacheDuration(long duration) {
        cacheDuration = duration;
    }

    /** Whether page is the list's first page (the number the list starts at). */
    public boolean isFirstPage(int page) {
        return page == firstPage;
    }

    /** setCacheDuration under the name some pages call it by: how long an answer stays fresh. */
    public void setRefreshInterval(long interval) {
        setCacheDuration(interval);
    }

    /** Loads the first page again; with useCacheData its request may be answered from the cache. */
    public void refresh(boolean showLoading, boolean useCacheData) {
        this.useCacheData = useCacheData;
        refresh(showLoading);
    }

    public void reload(boolean showLoading) {
        refresh(showLoading);
    }

    public void reload(boolean showLoading, boolean useCacheData) {
        refresh(showLoading, useCacheData);
    }

    public void loadData(boolean showLoading) {
        refresh(showLoading);
    }

    /** Loads the first page again; showContainer shows the list's view at once. */
    public void loadData(boolean showLoading, boolean showContainer) {
        if (showContainer) {
            showContent();
        }
        refresh(showLoading);
    }

    public void load(boolean showLoading) {
        refresh(showLoading);
    }

    public void loadPage(boolean showLoading) {
        refresh(showLoading);
    }

    /** Asks for the page after the last one, unless one is on its way or there is none. */
    public void loadNextPage(boolean showLoading) {
        if (released || loading || !loadMoreEnabled || !canLoadMore()) {
            return;
        }
        if (showLoading && loadingEnabled && isDataEmpty()) {
            showLoading();
        }
        startRequest(nextPage == firstPage);
    }

    public void loadNextPage() {
        loadNextPage(false);
    }

    public void loadMore(boolean showLoading) {
        loadNextPage(showLoading);
    }

    /** Loads the first page; showLoading as in refresh. */
    public void startLoad(boolean showLoading) {
        refresh(showLoading);
    }

    private void startRequest(boolean refresh) {
        if (!canRequest()) {
            return;
        }
        loading = true;
        current = newRequest(nextPage, pageSize, nextPage == firstPage, refresh);
        boolean fresh = cacheDuration > 0 && lastUpdateTime > 0
                && System.currentTimeMillis() - lastUpdateTime < cacheDuration;
        current.cache = (useCacheData || fresh) && current.isFirstPage();
        useCacheData = false;
        onPageStart();
        requestPage(current);
    }

    /** A page that the caller filled by itself (from a cache); the next answer is taken as its. */
    public void setCurrentRequest(PagingRequest request) {
        current = request;
    }

    /** Makes the request object of a page. */
    protected PagingRequest newRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
        return new PagingRequest(page, pageSize, firstPage, refresh);
    }

    public boolean isLoading() {
        return loading;
    }

    /** Whether the first page is being loaded again (a refresh, not the next page). */
    public boolean isRefreshing() {
        return loading && current != null && current.isRefresh();
    }

    public void setRefreshing(boolean refreshing) {
        loading = refreshing;
    }

    /** The answer: count items came (from the cache or not), as of lastUpdateTime. */
    public void onLoadSuccess(int count, boolean fromCache, long lastUpdateTime) {
        if (released || (current != null && current.cancelled)) {
            return;
        }
        loading = false;
        this.fromCache = fromCache;
        this.lastUpdateTime = lastUpdateTime;
        this.errorType = 0;
        boolean first = current == null || current.isFirstPage();
        lastCount = count;
        loadedCount = first ? count : loadedCount + count;
        nextPage++;
        hideLoading();
        if (isDataEmpty()) {
            hideErrorView();
            if (showEmptyView) {
                showEmptyView();
            }
        } else {
            hideEmptyView();
            showContent();
        }
        if (!canLoadMore()) {
            onNoMoreData(isDataEmpty());
        }
        onLoadMoreFinished(canLoadMore());
        onRefreshComplete(true);
        onLoadResult(count > 0);
        onLoadFinished();
        onStateChanged();
    }

    /** After each answer that came: dataAvailable tells whether it brought any items. */
    protected void onLoadResult(boolean dataAvailable) {
    }

    public void finishLoad(int count, boolean fromCache, long lastUpdateTime) {
        onLoadSuccess(count, fromCache, lastUpdateTime);
    }

    public void onDataLoaded(int count, boolean fromCache, long lastUpdateTime) {
        onLoadSuccess(count, fromCache, lastUpdateTime);
    }

    public void showFail(boolean fromCache, Integer code, String message) {
        onLoadFail(fromCache, code, message);
    }

    public void onLoadSuccess(int count, boolean fromCache) {
        onLoadSuccess(count, fromCache, System.currentTimeMillis());
    }

    /** The server refused: code and message tell why. */
    public void onLoadFail(boolean fromCache, Integer code, String message) {
        if (released || (current != null && current.cancelled)) {
            return;
        }
        loading = false;
        this.fromCache = fromCache;
        errorType = code != null ? code : -1;
        hideLoading();
        if (isDataEmpty()) {
            showError(message);
        }
        onRefreshComplete(false);
        onLoadFinished();
        onStateChanged();
    }

    public void onRequestNetworkError() {
        onNetworkError();
    }

    /** No answer came. */
    public void onNetworkError() {
        if (released || (current != null && current.cancelled)) {
            return;
        }
        loading = false;
        errorType = -2;
        hideLoading();
        if (isDataEmpty()) {
            showNetworkError();
        }
        onRefreshComplete(false);
        onLoadFinished();
        onStateChanged();
    }

    public void onLoadNetworkError() {
        onNetworkError();
    }

    public void onNetworkFail() {
        onNetworkError();
    }

    public void onLoadError() {
        onNetworkError();
    }

    /** The list's view id, as the pages that name the list by its header and footer give it. */
    public void setHeaderRes(int id) {
        setContentViewId(id);
    }

    public void setFooterRes(int id) {
        setContentViewId(id);
    }

    /** Finds the page's views in root and dresses the page as getDialogBuilder() asks. */
    public void setContentView(View root) {
        attachView(root);
        pageDecor.apply(root);
    }

    public void setLoadMoreListener(PagingListeners.LoadMoreListener listener) {
        setScrollListener(listener);
    }

    /** Told when the list (a ListView or a RecyclerView) is scrolled to its end. */
    public void setScrollListener(final PagingListeners.LoadMoreListener listener) {
        if (contentView instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) contentView).setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && !loading) {
                        listener.onLoadMore();
                    }
                }
            });
        } else {
            setOnLoadMoreListener(listener);
        }
    }

    private final PageDecor pageDecor = new PageDecor();

    public PageDecor getDialogBuilder() {
        return pageDecor;
    }

    /** The page's title (shown in its R.id.paging_title view) and the view that is its background. */
    public static class PageDecor {
        private CharSequence title;
        private int backgroundId;

        public PageDecor setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public PageDecor setBackgroundRes(int viewId) {
            this.backgroundId = viewId;
            return this;
        }

        void apply(View root) {
            if (root == null) {
                return;
            }
            View titleView = root.findViewById(R.id.paging_title);
            if (titleView instanceof TextView && title != null) {
                ((TextView) titleView).setText(title);
            }
            View background = backgroundId != 0 ? root.findViewById(backgroundId) : null;
            if (background != null) {
                background.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Starts loading the first page, showing the loading view. */
    public PagingDelegate getLoader() {
        return this;
    }

    public void start() {
        if (!loading) {
            refresh(true);
        }
    }

    public void onRequestSuccess(int count, boolean fromCache, long lastUpdateTime) {
        onLoadSuccess(count, fromCache, lastUpdateTime);
    }

    public void onRequestFail(boolean fromCache, Integer code, String message) {
        onLoadFail(fromCache, code, message);
    }

    /** The page could not load: it ends as after a network error. */
    public void showErrorState() {
        onNetworkError();
    }

    public void showNetworkErrorState() {
        onNetworkError();
    }

    public void onLoadFailure(boolean fromCache, Integer code, String message) {
        onLoadFail(fromCache, code, message);
    }

    public void showRefreshFailed() {
        onNetworkError();
    }

    public void onRefreshFailed() {
        onNetworkError();
    }

    public void onLoadSucceeded(int count, boolean fromCache, long lastUpdateTime) {
        onLoadSuccess(count, fromCache, lastUpdateTime);
    }

    /** Starts over at page: the page on its way is dropped and the next load asks for page. */
    public void reset(int page) {
        if (current != null) {
            current.cancelled = true;
        }
        loading = false;
        lastCount = -1;
        onPageReset();
        nextPage = page;
    }

    /** Starts loading the first page again; showLoading as in refresh. */
    public void onLoadStateChanged(boolean showLoading) {
        refresh(showLoading);
    }

    public void setShowLoadingView(boolean show) {
        setLoadingEnabled(show);
    }

    /** The page that a refresh starts at. */
    protected int getFirstPage() {
        return firstPage;
    }

    /** The page (1 for the first) whose answer came last. */
    public int getCurrentPage() {
        return nextPage - 1;
    }

    /** The id of the page (its PageInfoAnnotation) that asks for the list. */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /** A request goes out for the page with this id (its PageInfoAnnotation or tab id). */
    protected void onRequestStart(int pageId) {
        setPageId(pageId);
    }

    /** Times how long the list of this page is on screen; null until setPageId names the page. */
    public ExposureTracker getExposureTracker() {
        if (pageId == 0) {
            return null;
        }
        if (exposureTracker == null || exposureTracker.pageId != pageId) {
            exposureTracker = new ExposureTracker(pageId);
        }
        return exposureTracker;
    }

    /** Adds up the time between onShow and onHide and logs each stretch under the page id. */
    public static class ExposureTracker {
        private final int pageId;
        private long shownAt;
        private long totalShown;

        ExposureTracker(int pageId) {
            this.pageId = pageId;
        }

        public void onShow() {
            if (shownAt == 0) {
                shownAt = android.os.SystemClock.elapsedRealtime();
            }
        }

        public void onHide() {
            if (shownAt == 0) {
                return;
            }
            long shown = android.os.SystemClock.elapsedRealtime() - shownAt;
            shownAt = 0;
            totalShown += shown;
            android.util.Log.d("PagingExposure", "page " + pageId + " shown " + shown + " ms, total " + totalShown);
        }
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /** 0 after a success, the server's code after a refusal, -2 after a network error. */
    public int getErrorType() {
        return errorType;
    }

    protected boolean hasListData() {
        return !isDataEmpty();
    }

    /** The list holds data that a page has loaded. */
    public boolean isDataReady() {
        return hasListData();
    }

    public boolean canRefresh() {
        return refreshEnabled && !loading && !released;
    }

    // Hooks: the request of a page.

    protected void requestPage(PagingRequest request) {
        loadPage(request);
    }

    protected void loadPage(PagingRequest request) {
        requestData(request);
    }

    protected void requestData(PagingRequest request) {
        onRequest(request);
    }

    protected void onRequest(PagingRequest request) {
        onLoadMore(request);
    }

    protected void onLoadMore(PagingRequest request) {
        loadComments(request);
    }

    protected void loadComments(PagingRequest request) {
    }

    // Hooks: whether the list is empty (by default: no item came yet).

    protected boolean isDataEmpty() {
        return isListEmpty();
    }

    protected boolean isListEmpty() {
        return isEmpty();
    }

    protected boolean isEmpty() {
        return isEmptyState();
    }

    protected boolean isEmptyState() {
        return loadedCount <= 0;
    }

    /** The items that the pages loaded so far brought. */
    public int getLoadedCount() {
        return loadedCount;
    }

    // Hooks: whether there is a next page (by default: the last page was full).

    public boolean canLoadMore() {
        return hasMore();
    }

    public boolean hasMore() {
        return hasNextPage();
    }

    public boolean hasMoreData() {
        return hasNextPage();
    }

    public boolean hasNextPage() {
        return hasNextPage(nextPage);
    }

    protected boolean hasNextPage(int page) {
        return isLoadEnabled(page);
    }

    protected boolean isLoadEnabled(int page) {
        return lastCount < 0 || lastCount >= pageSize;
    }

    // Hooks: what shows.

    protected void showLoading() {
        onShowLoading();
    }

    protected void onShowLoading() {
        FACommonLoadingView view = getLoadingView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.startLoading();
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showContent() {
        showContentView();
    }

    /** The data came (from the cache or not, as of lastUpdateTime) and shows. */
    protected void showContent(boolean fromCache, long lastUpdateTime) {
        loading = false;
        this.fromCache = fromCache;
        this.lastUpdateTime = lastUpdateTime;
        hideLoading();
        hideEmptyView();
        showContent();
    }

    protected void showContentView() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (failureView != null) {
            failureView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        showEmpty();
    }

    /** The text that the empty view shows (setEmptyText sets it). */
    public String getEmptyText() {
        EmptyView view = getEmptyView();
        return view != null ? String.valueOf(view.getText()) : null;
    }

    protected void showEmpty() {
        View given = emptyViewId != 0 && rootView != null ? rootView.findViewById(emptyViewId) : null;
        if (given != null) {
            given.setVisibility(View.VISIBLE);
            return;
        }
        EmptyView view = getEmptyView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyView(String tips) {
        showEmpty(tips);
    }

    protected void showEmpty(String tips) {
        EmptyView view = getEmptyView();
        if (view != null && tips != null) {
            view.setText(tips);
        }
        showEmptyView();
    }

    protected void hideEmptyView() {
        View given = emptyViewId != 0 && rootView != null ? rootView.findViewById(emptyViewId) : null;
        if (given != null) {
            given.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void showError(String tips) {
        showErrorView();
    }

    public void showErrorView() {
        if (!errorViewEnabled) {
            return;
        }
        if (failureView != null) {
            failureView.setVisibility(View.VISIBLE);
        } else {
            showEmpty(null);
            // The empty view that this delegate made shows the failure: a tap on it loads again.
            View given = emptyViewId != 0 && rootView != null ? rootView.findViewById(emptyViewId) : null;
            final EmptyView view = given == null ? emptyView : null;
            if (view != null && view.showRefreshButton && !view.hasOnClickListeners()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setOnClickListener(null);
                        onRetryClick();
                    }
                });
            }
        }
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    protected void showNoNetwork() {
        showErrorView();
    }

    protected void onNoMoreData(boolean empty) {
        showLoadFinished();
    }

    protected void showLoadFinished() {
    }

    protected void onPageStart() {
        onLoadStart(true);
    }

    /** A page was asked for; actively when by the user's or the caller's act. */
    protected void onLoadStart(boolean actively) {
    }

    /** The failure view was tapped: the first page is loaded again. */
    protected void onRetryClick() {
        refresh(true);
    }

    /** After each answer that was a success; hasMore tells whether another page may follow. */
    protected void onLoadMoreFinished(boolean hasMore) {
        onLoadMoreResult(hasMore);
    }

    protected void onLoadMoreResult(boolean hasMore) {
    }

    /** After the views changed for an answer. */
    protected void onStateChanged() {
    }

    protected void onPageReset() {
    }

    protected void onRefreshStarted() {
        onRefreshStart();
    }

    protected void onRefreshStart() {
    }

    /** Whether a request may go out now. */
    public boolean canRequest() {
        return shouldLoad();
    }

    public boolean shouldLoad() {
        return !released;
    }

    /** After each answer: success tells whether it was one. */
    protected void onRefreshComplete(boolean success) {
        closePtrHeader();
        onRefreshFinished();
        onRefreshComplete();
    }

    /** After each answer, whatever it was. */
    protected void onRefreshComplete() {
    }

    protected void onRefreshFinished() {
    }

    protected void onLoadFinished() {
        boolean firstPage = current == null || current.isFirstPage();
        if (!firstPage) {
            onLoadMoreEnd();
        }
        onLoadFinished(firstPage);
        onPageFinish();
    }

    /** After each answer, once the page's state is updated. */
    protected void onPageFinish() {
    }

    /** After the answer to a next page's request. */
    protected void onLoadMoreEnd() {
    }

    /** The list reached its end: asks for the next page. */
    protected void onLoadMore() {
        loadNextPage(false);
    }

    /** No page has been loaded yet. */
    protected boolean isInitialLoad() {
        return lastCount < 0;
    }

    public boolean getRefreshing() {
        return isRefreshing();
    }

    public boolean getEmptyViewEnabled() {
        return showEmptyView;
    }

    /** Loads the first page again. */
    public void pullRefresh(boolean showLoading, boolean useCacheData) {
        refresh(showLoading, useCacheData);
    }

    /** Loads the first page again without the loading view. */
    public void startSilentRefresh(boolean reload) {
        refresh(false);
    }

    public void onLoadFailed(boolean fromCache, Integer code, String message) {
        onLoadFail(fromCache, code, message);
    }

    public void finishLoading() {
        hideLoading();
    }

    public void hideErrorView() {
        if (failureView != null) {
            failureView.setVisibility(View.GONE);
        }
    }

    public void stopRefreshing() {
        finishRefresh();
    }

    public PagingDelegate getLoadingHelper() {
        return this;
    }

    /** After each answer; firstPage tells whether it was the first page's. */
    protected void onLoadFinished(boolean firstPage) {
    }

    // The page's state under the names that the comment panel uses: the delegate is its own state
    // helper and refresh layout.

    /** The pull-to-refresh layout is looked up in the page's root by this id. */
    public void setPtrLayoutId(int id) {
        ptrLayoutId = id;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        View view = rootView != null && ptrLayoutId != 0 ? rootView.findViewById(ptrLayoutId) : null;
        return view instanceof PtrFrameLayout ? (PtrFrameLayout) view : null;
    }

    public PtrFrameLayout getPtrLayout() {
        return getPtrFrameLayout();
    }

    public PagingDelegate getStateHelper() {
        return this;
    }

    public PagingDelegate getRefreshLayout() {
        return this;
    }

    /** The pull-to-refresh layout goes back to its start. */
    public void reset() {
        PtrFrameLayout ptr = getPtrFrameLayout();
        if (ptr != null) {
            ptr.reset();
        }
    }

    public void finishRefresh() {
        setRefreshing(false);
        closePtrHeader();
    }

    /** Ends the refresh as finishRefresh(); the list has no use for the flag. */
    public void finishRefresh(boolean flag) {
        finishRefresh();
    }

    /** Closes the pull-to-refresh header once a refresh has its answer. */
    private void closePtrHeader() {
        PtrFrameLayout ptr = getPtrFrameLayout();
        if (ptr != null) {
            ptr.refreshComplete();
        }
    }

    public void setEmptyText(String text) {
        getEmptyView().setEmptyText(text);
    }

    public void setEmptyIcon(int resId) {
        getEmptyView().setEmptyIcon(resId);
    }

    public void setEmptyImage(int resId) {
        getEmptyView().setEmptyImage(resId);
    }

    /** Hides the loading, empty and failure views. */
    public void hideAll() {
        hideLoading();
        hideEmptyView();
        hideErrorView();
    }

    public void setErrorIcon(int resId) {
        getEmptyView().setErrorIcon(resId);
    }

    public void setNoNetworkIcon(int resId) {
        getEmptyView().setNetworkErrorIcon(resId);
    }

    public boolean isShowRedLoading() {
        return isLoadingViewEnabled();
    }

    public void showFailState() {
        showErrorView();
    }

    public void finishLoadWithError(boolean fromCache, int code, String message) {
        onLoadFail(fromCache, code, message);
    }

    // The calls of the list pages under the names they use.

    public void setupView(View root, int pageId) {
        attachView(root, pageId);
    }

    public void attachRootView(View root, int pageId) {
        attachView(root, pageId);
    }

    public void init(View root, int pageId) {
        attachView(root, pageId);
    }

    /** The page's view, which holds the list and the state views. */
    public void setContainerView(View root) {
        attachView(root);
    }

    public PagingDelegate getStateViewHelper() {
        return this;
    }

    /** Whether the loading view shows while the first page loads. */
    public void setShowLoading(boolean show) {
        setLoadingEnabled(show);
    }

    /** For the loading helper (this delegate): whether its loading view shows. */
    public void setEnabled(boolean enabled) {
        setLoadingEnabled(enabled);
    }

    public Activity getAttachedActivity() {
        return activity;
    }

    /** The loading view's settings: its style and the id it is bound under (RedLoadingHelper.bind). */
    public PagingDelegate getLoadingConfig() {
        return this;
    }

    public void setLoadingStyle(int style) {
        FACommonLoadingView view = getLoadingView();
        if (view != null) {
            view.setLoadingStyle(style);
        }
    }

    public void setLoadingId(int loadingId) {
        FACommonLoadingView view = getLoadingView();
        if (view != null) {
            view.setPageId(loadingId);
        }
    }

    /** The view that holds the list. */
    public void setContainerId(int id) {
        setContentViewId(id);
    }

    public PagingDelegate getLoadController() {
        return this;
    }

    /** Loads the first page unless a page is on its way. */
    public void startLoad() {
        start();
    }

    /** No page has been loaded yet. */
    public boolean isFirstLoad() {
        return isInitialLoad();
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    public int getPageIndex() {
        return getCurrentPage();
    }

    /** A request goes out for the page with this id. */
    public void startRequest(int pageId) {
        onRequestStart(pageId);
    }

    public void recordPageRequest(int pageId) {
        onRequestStart(pageId);
    }

    public void showNoNetworkView() {
        showNoNetwork();
    }

    /** The answer: a success shows the list as it stands now, a failure as onLoadFail. */
    public void onLoadResult(boolean success, Integer code, String message) {
        if (success) {
            onLoadSuccess(isDataEmpty() ? 0 : 1, false, System.currentTimeMillis());
        } else {
            onLoadFail(false, code, message);
        }
    }

    /** The load ended as failed, with the views left as they are. */
    protected void onLoadFailed() {
        loading = false;
        errorType = -1;
    }

    /** Whether the page can still take results; a subclass may narrow it. */
    public boolean isAvailable() {
        return isHostAlive();
    }
}
