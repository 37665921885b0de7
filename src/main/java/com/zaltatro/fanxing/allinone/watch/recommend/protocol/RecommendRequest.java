/*
 * Sends a GET with cId, uiMode, page and refreshType as parameters, and returns the network
 * handle. Each answer is mapped onto the listener: a missing answer or a nonzero code becomes
 * onFail, otherwise the JSON data is parsed into RecommendListProtocolEntity. Transport failures
 * and network errors are forwarded unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.recommend.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zaltatro.fanxing.allinone.adapter.network.entity.ResponseEntity;
import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListProtocolEntity;
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendPageEntity;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/**
 * One page of a recommend list (the list cId of the page entity). The answer's data is read as
 * {@link RecommendListProtocolEntity}; the handle lets the caller cancel a page it no longer
 * wants.
 */
public class RecommendRequest {

    public interface RecommendListener {
        void onSuccess(RecommendListProtocolEntity recommendPage);

        void onNetworkError();

        void onFail(Integer errCode, String errMsg);
    }

    /**
     * Only cId, uiMode and page are read from the page entity; refreshType comes from the caller.
     */
    public NetRequestHandle<ResponseEntity<JsonElement>> request(RecommendPageEntity page, int refreshType, final RecommendListener listener) {
        return HttpRequestBuilder.create()
                .url("https://service.example/fxservice/recommend/list")
                .get()
                .param("cId", page.getcId())
                .param("uiMode", page.getUiMode())
                .param("page", page.getPage())
                .param("refreshType", refreshType)
                .execute(new RequestCallback<ResponseEntity<JsonElement>>() {
                    @Override
                    public void onSuccess(ResponseEntity<JsonElement> answer) {
                        // Without a listener the request still runs and its answer is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (answer == null || answer.code != 0) {
                            // A null answer reports code -1 with a null message; a nonzero code
                            // passes on the server's code and message.
                            listener.onFail(answer != null ? answer.code : -1, answer != null ? answer.msg : null);
                            return;
                        }
                        // Absent data gives onSuccess(null), so listeners must handle a null page.
                        // A new Gson instance parses each answer.
                        listener.onSuccess(answer.data == null ? null : new Gson().fromJson(answer.data, RecommendListProtocolEntity.class));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFail(errorCode, errorMessage);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null) {
                            listener.onNetworkError();
                        }
                    }
                });
    }
}
