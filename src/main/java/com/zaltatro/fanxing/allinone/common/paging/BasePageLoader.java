package com.zaltatro.fanxing.allinone.common.paging;

import android.app.Activity;
import android.view.View;

/**
 * A PagingDelegate whose subclasses load a PageRequest in requestPage and hear of each load's
 * start and end under the hook names that they use. The loader is its own refresh and state
 * helper.
 */
public abstract class BasePageLoader extends PagingDelegate {

    public static class PageRequest extends PagingRequest {
        public PageRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
            super(page, pageSize, firstPage, refresh);
        }
    }

    public BasePageLoader(Activity activity, int pageSize) {
        super(activity, pageSize);
    }

    @Override
    protected PagingRequest newRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
        return new PageRequest(page, pageSize, firstPage, refresh);
    }

    @Override
    protected void requestPage(PagingRequest request) {
        requestPage((PageRequest) request);
    }

    protected void requestPage(PageRequest request) {
    }

    @Override
    protected void onLoadStart(boolean actively) {
        onStartLoad();
    }

    protected void onStartLoad() {
        onLoadStart();
    }

    protected void onLoadStart() {
    }

    @Override
    protected void onLoadFinished(boolean firstPage) {
        onFinishLoad();
    }

    protected void onFinishLoad() {
        onLoadComplete();
    }

    protected void onLoadComplete() {
        onLoadFinish();
    }

    protected void onLoadFinish() {
    }

    /** True once the page that shows the list is gone; its answers are then dropped. */
    public boolean isHostInvalid() {
        return isHostDestroyed();
    }

    public boolean isPageClosed() {
        return isHostDestroyed();
    }

    public BasePageLoader getRefreshHelper() {
        return this;
    }

    public BasePageLoader getStateHelper() {
        return this;
    }

    public void setPullEnabled(boolean enabled) {
        setPullRefreshEnabled(enabled);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    public View getViewDelegate() {
        return getStateView();
    }

    public void attachContainer(View container) {
        attachView(container);
    }

    public void attachTo(View container) {
        attachView(container);
    }

    public void setPullRefreshLayoutId(int id) {
        setRefreshLayoutId(id);
    }

    public void loadFirstPage(boolean showLoading) {
        refresh(showLoading);
    }
}
