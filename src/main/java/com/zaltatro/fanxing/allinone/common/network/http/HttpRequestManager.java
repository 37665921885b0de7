package com.zaltatro.fanxing.allinone.common.network.http;

import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;

/**
 * The requests that a page (its request tag) has under way.
 */
public class HttpRequestManager {

    private HttpRequestManager() {
    }

    /**
     * Drops a finished request's callback from those kept for the page. The network layer keeps
     * none by tag (RequestAgent holds a request's callback only until it has handed on the answer),
     * so once the request has finished nothing is left to drop.
     */
    public static void removeCallbackForce(NetworkAdapter protocol, String tag) {
    }
}
