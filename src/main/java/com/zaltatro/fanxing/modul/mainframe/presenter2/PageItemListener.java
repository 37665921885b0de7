/*
 * Callback that receives a PagingRequest when a page should be requested.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter2;

import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;

public interface PageItemListener {
    void onPageRequest(PagingDelegate.PagingRequest pagingRequest);
}
