/*
 * Fetches the hot search words with a GET and relays the outcome to a caller callback. The list
 * callback parses the list out of the response. Each of its three outcomes (loaded list, server
 * failure with code and message, network error) is forwarded to the matching method of the
 * caller's callback.
 */
package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing2.allinone.watch.search.entity.HotSearchWordEntity;

import java.util.List;

/**
 * The search page's hot words ({data: {list: [..]}}).
 */
public class HotWordRequest {

    /**
     * A null callback is allowed: the request still goes out, and every outcome is simply dropped.
     */
    public void request(final RequestCallback<List<HotSearchWordEntity>> callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/search/hotWords")
                .get()
                .execute(new ListCallback<HotSearchWordEntity>() {
                    @Override
                    public void onListLoaded(List<HotSearchWordEntity> list) {
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (callback != null) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
