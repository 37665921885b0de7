/*
 * Issues a single GET to ApiPaths.REQUEST_PROTOCOL through HttpClientFactory's common request and
 * hands the response to the callback. No state is kept, and each sendRequest call builds a new
 * request.
 */
package com.zaltatro.fanxing.core.protocol.startup;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

public class RequestProtocol {

    public RequestProtocol(Context context){
    }

    public void sendRequest(NetworkCallbacks.RequestCallback2 callback2){
        HttpClientFactory.newCommonRequest()
                .url(ApiPaths.REQUEST_PROTOCOL)
                .get()
                .execute(callback2);
    }
}
