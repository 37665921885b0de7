/*
 * Sends a request for a URL and reports the String result through the given callback.
 */
package com.zaltatro.fanxing.dynamic.core;

import com.zaltatro.fanxing.allinone.base.net.service.RequestCallback;

public interface NetworkRequester {
    void sendRequest(String requestUrl, RequestCallback<String> callback);
}
