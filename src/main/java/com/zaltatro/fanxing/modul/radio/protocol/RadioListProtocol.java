/*
 * Fetches one page of a user's radio works and maps the outcome onto the caller's RequestCallback.
 * An accepted answer's data is parsed into RadioListEntity. A refusal passes its code and message
 * to onFail, the same method that receives HTTP failures. Network errors stay separate, in
 * onNetworkError.
 */
package com.zaltatro.fanxing.modul.radio.protocol;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioListEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

/**
 * One page of a user's radio works. The answer is
 * {"status":1,"data":{"total":..,"hasNext":0|1,"list":[RadioEntity...]}}; the data, parsed into a
 * RadioListEntity, goes to the callback, a refusal's code and message to onFail.
 */
public class RadioListProtocol {

    private static final String URL = "https://api.service.example/mfx/radio/user/list";

    /**
     * The caller's callback is a raw RequestCallback, so handing it a RadioListEntity is an
     * unchecked call, which this annotation silences.
     */
    @SuppressWarnings("unchecked")
    public void request(long kugouId, int page, int pageSize, final RequestCallback callback) {
        RequestAgent request = HttpClientFactory.newRequest().url(URL)
                .param("kugouId", kugouId)
                .param("page", page)
                .param("pageSize", pageSize);
        request.execute(new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                CoreProtocol.readAnswer(text, callback::onFail,
                        data -> callback.onSuccess(CoreProtocol.parseData(data, RadioListEntity.class)));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
