package com.zaltatro.fanxing.allinone.common.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrDefaultHandler;
import com.zaltatro.fanxing.allinone.common.widget.ptr.PtrFrameLayout;

/**
 * A paged list with pull to refresh: a pull on the page's PtrFrameLayout refreshes the list, each
 * request goes to onRequestPage, and the state shown (loading, content, failure, no network, empty)
 * can be read back with getState.
 */
public abstract class AbsRefreshController extends PagingDelegate {
    public static final int STATE_LOADING = 1;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_FAILURE = 4;
    public static final int STATE_NO_NETWORK = 5;
    public static final int STATE_EMPTY = 6;

    /** Page size and number of the first page of the list. */
    public static class RefreshConfig {
        final int pageSize;
        final int firstPage;

        public RefreshConfig(int pageSize, int firstPage) {
            this.pageSize = pageSize;
            this.firstPage = firstPage;
        }
    }

    /** One page asked for; pullRefresh tells whether the user pulled the list down for it. */
    public static class LoadParams extends PagingRequest {
        private final boolean pullRefresh;

        protected LoadParams(int page, int pageSize, boolean firstPage, boolean refresh, boolean pullRefresh) {
            super(page, pageSize, firstPage, refresh);
            this.pullRefresh = pullRefresh;
        }

        @Override
        public boolean isPullRefresh() {
            return pullRefresh;
        }
    }

    protected final Context hostContext;
    private final int firstPage;
    private int state;
    private long refreshInterval;
    private long lastRefreshTime;
    private boolean pulling;
    private LoadParams lastParams;

    public AbsRefreshController(Activity activity, RefreshConfig config) {
        super(activity, config.pageSize, config.firstPage);
        this.hostContext = activity;
        this.firstPage = config.firstPage;
    }

    protected abstract void onRequestPage(LoadParams params);

    /** The text shown by the failure view; null keeps the default. */
    protected String getFailureMessage() {
        return null;
    }

    /** After a refresh's answer: success tells whether it was one. */
    protected void onRefreshFinish(boolean success) {
    }

    /** After every answer, whatever it was. */
    public void onLoadComplete() {
    }

    /** No network: the request could not go out. */
    public void onNoNetwork() {
        onNetworkError();
    }

    /** Time after which the shown list counts as out of date; 0 never. */
    public void setRefreshInterval(long interval) {
        refreshInterval = interval;
    }

    public boolean isRefreshExpired() {
        return refreshInterval > 0 && System.currentTimeMillis() - lastRefreshTime > refreshInterval;
    }

    public int getState() {
        return state;
    }

    public boolean isFirstPage(int page) {
        return page <= firstPage;
    }

    /** Whether the request on its way (or the last one) came from pulling the list down. */
    public boolean isPullRefresh() {
        return pulling || lastParams != null && lastParams.isPullRefresh();
    }

    @Override
    public void attachView(View root) {
        super.attachView(root);
        PtrFrameLayout ptr = getPtrFrameLayout();
        if (ptr != null) {
            ptr.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    pulling = true;
                    try {
                        refresh(false);
                    } finally {
                        pulling = false;
                    }
                }
            });
        }
    }

    @Override
    protected PagingRequest newRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
        lastParams = new LoadParams(page, pageSize, firstPage, refresh, pulling);
        return lastParams;
    }

    @Override
    protected void requestPage(PagingRequest request) {
        if (request.isFirstPage()) {
            lastRefreshTime = System.currentTimeMillis();
        }
        onRequestPage((LoadParams) request);
    }

    @Override
    protected void showLoading() {
        state = STATE_LOADING;
        super.showLoading();
    }

    @Override
    protected void showContentView() {
        state = STATE_CONTENT;
        super.showContentView();
    }

    @Override
    protected void showEmptyView() {
        state = STATE_EMPTY;
        super.showEmptyView();
    }

    @Override
    protected void showError(String tips) {
        state = STATE_FAILURE;
        String message = getFailureMessage();
        getEmptyView().setEmptyText(message != null ? message : tips);
        super.showError(tips);
    }

    @Override
    public void showNetworkError() {
        state = STATE_NO_NETWORK;
        String message = getFailureMessage();
        if (message != null) {
            getEmptyView().setEmptyText(message);
        }
        super.showNetworkError();
    }

    @Override
    protected void onRefreshComplete(boolean success) {
        super.onRefreshComplete(success);
        onRefreshFinish(success);
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        onLoadComplete();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        setAutoLoadEnabled(autoLoadMore);
    }
}
