package com.zaltatro.fanxing.allinone.common.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;

/**
 * A list loaded page by page with a cursor: the first page asks with the first cursor, each later
 * page with the cursor that the answer before it gave back. The subclass sends the request for a
 * {@link Page} and reports it with finishPage (the next cursor and whether there is more) or finishError.
 */
public abstract class ListPageLoader extends PagingDelegate {

    /** One page's request: the cursor to ask from and the page size. */
    public static class Page extends PagingRequest {
        private final long cursor;

        protected Page(int page, int pageSize, boolean firstPage, boolean refresh, long cursor) {
            super(page, pageSize, firstPage, refresh);
            this.cursor = cursor;
        }

        public long getCursor() {
            return cursor;
        }
    }

    private final long firstCursor;
    private long nextCursor;
    private boolean more = true;
    private int pageId;

    public ListPageLoader(Activity activity, int pageSize, long firstCursor) {
        super(activity, pageSize, 0);
        this.firstCursor = firstCursor;
        this.nextCursor = firstCursor;
    }

    @Override
    protected PagingRequest newRequest(int page, int pageSize, boolean firstPage, boolean refresh) {
        return new Page(page, pageSize, firstPage, refresh, firstPage ? firstCursor : nextCursor);
    }

    @Override
    protected void loadPage(PagingRequest request) {
        loadPage((Page) request);
    }

    /** Sends the request of the page. */
    protected abstract void loadPage(Page page);

    public int getPageId() {
        return pageId;
    }

    @Override
    public void setPageId(int pageId) {
        this.pageId = pageId;
        super.setPageId(pageId);
    }

    public View getRefreshableView() {
        return getListView();
    }

    /** An answer that comes after the loader was released or its page closed is not shown. */
    public boolean isStale() {
        return !isHostAlive();
    }

    public boolean isRefreshCursor(long cursor) {
        return cursor == firstCursor;
    }

    /** The page came: cursor is where the next page starts, hasMore whether there is one. */
    public void finishPage(long cursor, boolean fromCache, long lastUpdateTime, boolean hasMore) {
        nextCursor = cursor;
        more = hasMore;
        onLoadSuccess(0, fromCache, lastUpdateTime);
    }

    public void finishError(boolean fromCache, int code, String message) {
        onLoadFail(fromCache, code, message);
    }

    @Override
    public boolean hasNextPage() {
        return more;
    }

    /** Empty is what the list shows: its adapter has no rows. */
    @Override
    protected boolean isListEmpty() {
        View list = getListView();
        RecyclerView.Adapter adapter = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() : null;
        return adapter == null || adapter.getItemCount() == 0;
    }
}
