/*
 * Non-instantiable holder for paging-list callbacks, such as the bottom-reached load-more signal.
 */
package com.zaltatro.fanxing.allinone.common.paging;

/**
 * 分页列表的监听
 */
public final class PagingListeners {

    private PagingListeners() {
    }

    /** 列表滑到底部，需要加载下一页 */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
