package com.zaltatro.fanxing.allinone.common.ui;

import android.app.Activity;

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
    }
}
