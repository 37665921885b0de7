/*
 * Pages through singer recommendations with GET requests, keeping the page number between calls.
 * Each request takes a new id. An answer whose id is no longer the current one is dropped, so only
 * the latest request reaches the caller. cancel makes any pending answer stale and goes back to
 * page 1. The page moves on only after a parsed answer says there is a next page.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mainframe.entity.SingerRecommendEntity;

/**
 * Pages through the recommended songs with their singing anchors, pageSize songs a page. Each
 * answer that has a next page moves on one page; cancel drops the answer still pending and starts
 * again from the first page.
 */
public class SingerRecommendProtocol {
    private static final String URL = "https://service.example/mfanxing-home/singer/recommend";

    private final int pageSize;
    private int page = 1;
    /**
     * A counter that both request and cancel raise. For example, request takes id 1, then cancel
     * sets requestId to 2, and the answer for id 1 is then ignored. A second request made before
     * the first one answers makes the first one stale in the same way.
     */
    private int requestId;

    public SingerRecommendProtocol(int pageSize) {
        this.pageSize = pageSize;
    }

    public void cancel() {
        requestId++;
        page = 1;
    }

    public void request(final RequestCallback callback) {
        // The id is captured here so the callbacks below can compare it with the counter when the
        // answer arrives.
        final int id = ++requestId;
        HttpClientFactory.create()
                .setUrl(URL)
                .useGet()
                .addParam("page", Integer.valueOf(page))
                .addParam("pageSize", Integer.valueOf(pageSize))
                .request(new RequestCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        if (id != requestId) {
                            return;
                        }
                        SingerRecommendEntity entity;
                        try {
                            // Null data is passed on as a null entity. A parse error becomes
                            // onFail(-1, message) and leaves the page unchanged, so the next
                            // request asks for the same page again.
                            entity = data == null ? null : new Gson().fromJson(data, SingerRecommendEntity.class);
                        } catch (RuntimeException e) {
                            callback.onFail(-1, e.getMessage());
                            return;
                        }
                        // After the last page the page number stays where it is, so another
                        // request fetches that last page again.
                        if (entity != null && entity.hasNextPage()) {
                            page++;
                        }
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Failures and network errors from stale requests are dropped in the same
                        // way as stale successes.
                        if (id == requestId) {
                            callback.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (id == requestId) {
                            callback.onNetworkError();
                        }
                    }
                });
    }
}
