package com.zaltatro.fanxing.allinone.common.paging.listener;

import com.zaltatro.fanxing.allinone.common.paging.PagingListeners;

/**
 * 列表滑到底部需要加载下一页，同 {@link PagingListeners.LoadMoreListener}
 */
public interface OnLoadMoreListener extends PagingListeners.LoadMoreListener {
}
