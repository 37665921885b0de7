/*
 * Builds one GET for a category page from the category id in the LoadCategoryBO and the page
 * numbers, and turns the answer into two calls on a ProtocolCallback. On success the callback
 * first receives the entity that HomeListProtocolEntity.parse makes from the answer, and then the
 * raw JsonElement. Failures and network errors are passed straight on. A null callback is allowed
 * and makes the request silent.
 */
package com.zaltatro.fanxing.core.protocol.category;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LoadCategoryBO;

/**
 * Loads one page of a category's home list. The callback gets the page parsed into a
 * HomeListProtocolEntity first, then the raw answer.
 */
public class CategoryLoadProtocol {
    private static final String URL = "https://service.example/mfanxing-home/category/list";

    private final LoadCategoryBO loadCategoryBO;

    public CategoryLoadProtocol(LoadCategoryBO loadCategoryBO) {
        this.loadCategoryBO = loadCategoryBO;
    }

    /** page counts from 1; a pageSize of 0 leaves the page size to the server. */
    public void request(int page, int pageSize, final ProtocolCallback callback) {
        RequestAgent agent = HttpClientFactory.create()
                .setUrl(URL)
                .useGet()
                .addParam("cid", Integer.valueOf(loadCategoryBO.getcId()))
                .addParam("page", Integer.valueOf(page));
        // Only a positive size is sent, so 0 or a negative value leaves the parameter out; the
        // page number is always sent.
        if (pageSize > 0) {
            agent.addParam("pageSize", Integer.valueOf(pageSize));
        }
        agent.request(new RequestCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data) {
                if (callback == null) {
                    return;
                }
                // This order lets a caller that only needs the entity act in onEntityParsed and
                // leave onSuccess empty, as LoadCategoryProtocol does.
                callback.onEntityParsed(HomeListProtocolEntity.parse(data));
                callback.onSuccess(data);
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

    /** The answer of a category page request. */
    public abstract static class ProtocolCallback extends RequestCallback<JsonElement> {
        /**
         * Called before onSuccess, with the same answer in parsed form.
         */
        public abstract void onEntityParsed(HomeListProtocolEntity entity);
    }
}
