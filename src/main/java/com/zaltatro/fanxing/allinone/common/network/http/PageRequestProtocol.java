package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

/** A protocol that loads a list page by page. */
public interface PageRequestProtocol {
    void requestPage(boolean refresh, int page, int pageSize, NetworkCallbacks.RequestCallback2 callback);
}
