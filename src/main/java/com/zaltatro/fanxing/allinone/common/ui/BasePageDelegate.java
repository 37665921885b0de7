package com.zaltatro.fanxing.allinone.common.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;

/** A page-by-page list loader whose requests are ListRequests (see PagingDelegate). */
public abstract class BasePageDelegate extends PagingDelegate {

    /** One page asked for. */
    public static class ListRequest extends PagingRequest {
        public ListRequest(boolean refresh, int page, int pageSize) {
            super(page, pageSize, page <= 1, refresh);
        }

        ListRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
            super(page, pageSize, firstPage, refresh);
        }

        public boolean isCanceled() {
            return isCancelled();
        }
    }

    /** Set by setForceRefresh: the next startRefresh reloads even while a page is loading. */
    protected boolean forceRefresh;
    /** Whether a next page exists, as the last onPageLoaded said; null until then. */
    private Boolean hasNext;
    /** The list reloads its first page this long (ms) after its last answer; 0: never. */
    private long autoRefreshInterval;
    private final Handler autoRefreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable autoRefresh = new Runnable() {
        @Override
        public void run() {
            refresh(false);
        }
    };

    public BasePageDelegate(Activity activity) {
        super(activity);
    }

    public BasePageDelegate(Activity activity, int pageSize) {
        super(activity, pageSize);
    }

    public BasePageDelegate(Activity activity, int pageSize, int firstPage) {
        super(activity, pageSize, firstPage);
    }

    public BasePageDelegate(Activity activity, boolean loadingEnabled, int pageSize, int firstPage) {
        super(activity, loadingEnabled, pageSize, firstPage);
    }

    @Override
    protected PagingRequest newRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
        return new ListRequest(page, pageSize, firstPage, refresh);
    }

    @Override
    protected void requestPage(PagingRequest request) {
        requestPage((ListRequest) request);
    }

    protected void requestPage(ListRequest request) {
        requestData(request);
    }

    protected void requestData(ListRequest request) {
        onLoadRequest(request);
    }

    protected void onLoadRequest(ListRequest request) {
        onLoadData(request);
    }

    protected void onLoadData(ListRequest request) {
        onLoadPage(request);
    }

    protected void onLoadPage(ListRequest request) {
    }

    /** Called by the page once its views are attached; subclasses set up their views here. */
    protected void initViews() {
    }

    /** A forced refresh was asked for: the next load starts from the first page again. */
    protected boolean shouldReload() {
        return forceRefresh;
    }

    public void setAutoRefreshInterval(long interval) {
        autoRefreshInterval = interval;
    }

    @Override
    public void onLoadSuccess(int count, boolean fromCache, long lastUpdateTime) {
        super.onLoadSuccess(count, fromCache, lastUpdateTime);
        autoRefreshHandler.removeCallbacks(autoRefresh);
        if (autoRefreshInterval > 0) {
            autoRefreshHandler.postDelayed(autoRefresh, autoRefreshInterval);
        }
    }

    @Override
    public void release() {
        super.release();
        autoRefreshHandler.removeCallbacks(autoRefresh);
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /** Loads the first page again, unless a page is loading and no forced refresh was asked for. */
    public void startRefresh(boolean active) {
        if (isLoading() && !forceRefresh) {
            return;
        }
        forceRefresh = false;
        refresh(active);
    }

    /** Loads the first page: active shows the loading view while the list is empty. */
    public void loadFirstPage(boolean active, boolean autoRefresh) {
        startRefresh(active);
    }

    /** A page is on its way; refresh tells whether it is the first page loaded again. */
    protected void onLoadingStateChanged(boolean refresh) {
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        onLoadingStateChanged(isRefreshing());
    }

    /** The answer of a page: count items came, and hasNext tells whether there is a page after it. */
    public void onPageLoaded(boolean hasNext, int count, boolean fromCache, long lastUpdateTime) {
        this.hasNext = hasNext;
        onLoadSuccess(count, fromCache, lastUpdateTime);
    }

    @Override
    protected boolean hasNextPage(int page) {
        return hasNext != null ? hasNext : super.hasNextPage(page);
    }

    /** 下拉松手后重新拉第一页；withAnim 时列表为空会显示加载中 */
    public void onPullRefresh(boolean withAnim) {
        refresh(withAnim);
    }

    /** 空页面只有文字与图片，没有刷新按钮：不显示按钮时无需处理 */
    public void setRefreshButtonVisible(boolean visible) {
    }

    /** 列表有数据且正显示着 */
    public boolean isListShown() {
        View content = getContentView();
        return content != null && content.getVisibility() == View.VISIBLE && !isDataEmpty();
    }

    /** 数据在别处变了（如关注状态）：按现有数据重新显示列表或空页面 */
    public void updateView(boolean showLoading) {
        if (isDataEmpty()) {
            if (showLoading && isLoading()) {
                showLoading();
            } else if (getEmptyViewEnabled()) {
                showEmptyView();
            }
        } else {
            hideEmptyView();
            showContent();
        }
    }

    /** 丢下正在拉的一页，下次从第一页拉起；showLoading 时列表为空会先显示加载中 */
    public void resetList(boolean showLoading) {
        reset(getFirstPage());
        if (showLoading && isDataEmpty()) {
            showLoading();
        }
    }
}
