/*
 * Fetches the function-row entries with a plain GET and hands the caller's list callback straight
 * to the request, so parsing and all outcomes are that callback's.
 */
package com.zaltatro.fanxing2.allinone.watch.search.protocol;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing2.allinone.watch.search.entity.SearchFunctionEntity;

/**
 * The entries of the search page's function row ({data: {list: [..]}}).
 */
public class SearchFunctionRequest {

    public void request(ListCallback<SearchFunctionEntity> callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/search/functions")
                .get()
                .execute(callback);
    }
}
