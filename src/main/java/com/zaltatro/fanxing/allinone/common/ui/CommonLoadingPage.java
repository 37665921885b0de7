package com.zaltatro.fanxing.allinone.common.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;

/**
 * A page whose data comes in one request (no further pages): it shows the loading view, then the
 * content, the empty view or the failure view (see PagingDelegate). The subclass loads in
 * requestData or onLoad, and reports with onLoadSuccess, onLoadFail or onNetworkError.
 */
public abstract class CommonLoadingPage extends PagingDelegate {

    /** refreshEnabled: whether the page may be loaded again by a refresh; the last flag is the page's style. */
    public CommonLoadingPage(Activity activity, boolean refreshEnabled, boolean style) {
        super(activity);
        setRefreshEnabled(refreshEnabled);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void requestPage(PagingRequest request) {
        requestData(request.isRefresh());
    }

    protected void requestData(boolean isRefresh) {
        onLoad(isRefresh);
    }

    protected void onLoad(boolean useCacheFirst) {
    }

    @Override
    protected boolean hasNextPage(int page) {
        return false;
    }

    @Override
    protected void showError(String tips) {
        showError(false, null, tips);
    }

    /** The page failed: force shows the failure view even over content; type is the failure's code. */
    public void showError(boolean force, Integer type, String message) {
        if (force || isDataEmpty()) {
            showFailView(message);
        }
    }

    /**
     * The one request answered (not from the cache) at lastUpdateTime; whether the page's views
     * were rebuilt (reloadView) is the caller's concern, the state follows isDataEmpty.
     */
    public void onLoadSuccess(boolean reloadView, long lastUpdateTime) {
        onLoadSuccess(isDataEmpty() ? 0 : 1, false, lastUpdateTime);
    }

    /** onLoadSuccess under the name some pages report by. */
    public void setLoadResult(boolean reloadView, long lastUpdateTime) {
        onLoadSuccess(reloadView, lastUpdateTime);
    }

    /** showError under the name some pages report by. */
    public void setLoadError(boolean force, Integer type, String message) {
        showError(force, type, message);
    }

    public void onRequestSuccess(boolean reloadView, long lastUpdateTime) {
        onLoadSuccess(reloadView, lastUpdateTime);
    }

    /** The one request answered now (not from the cache). */
    public void onLoadSuccess() {
        onLoadSuccess(false, System.currentTimeMillis());
    }

    protected void showFailView(String message) {
        showErrorView();
    }

    /** Whether the page's list holds nothing (by default: no item came yet). */
    protected boolean isAdapterEmpty() {
        return super.isEmptyState();
    }

    @Override
    protected boolean isEmptyState() {
        return isAdapterEmpty();
    }

    /** Shows the empty view: the list is empty after an answer. */
    protected void showEmptyState() {
        super.showEmptyView();
    }

    @Override
    protected void showEmptyView() {
        showEmptyState();
    }

    @Override
    protected void onRefreshStart() {
        onStartRefresh();
    }

    @Override
    protected void onRefreshFinished() {
        onFinishRefresh();
    }

    /** A refresh starts, and its answer came: hooks under the names some pages override. */
    protected void onStartRefresh() {
    }

    protected void onFinishRefresh() {
    }

    /** The page is shown, or hidden: hooks for pages that follow their visibility. */
    protected void onShow() {
    }

    protected void onHide() {
    }

    /** After release: the page lets go of what it holds. */
    protected void releaseResources() {
    }

    @Override
    public void release() {
        super.release();
        releaseResources();
    }
}
