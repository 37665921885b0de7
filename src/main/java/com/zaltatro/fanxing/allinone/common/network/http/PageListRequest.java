package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

/** A request that loads a list of users page by page, from the cache first when asked. */
public interface PageListRequest {
    void requestUserList(boolean useCache, int page, int pageSize, NetworkCallback callback);
}
