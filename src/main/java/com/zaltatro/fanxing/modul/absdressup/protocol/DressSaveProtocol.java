/*
 * Connects the dress-up panel's save to DressGiftApi.saveDress. Each NetResponse is turned into
 * the FxNetResponse that the page's ApiCallback expects.
 */
package com.zaltatro.fanxing.modul.absdressup.protocol;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressGiftApi;

/**
 * 保存装扮：the dress-up panel's save, sent as the dress api's save request (the JSON of the
 * dresses as its body), its answer handed on to the page's callback.
 */
public class DressSaveProtocol {

    /**
     * A null callback still sends the save; the answer is then dropped.
     */
    public static void save(String data, final ApiCallback<String> callback) {
        DressGiftApi.saveDress(data, new NetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                if (callback != null) {
                    callback.onSuccess(toFxResponse(response));
                }
            }

            @Override
            public void onFailure(NetResponse<String> response) {
                if (callback != null) {
                    callback.onFailure(toFxResponse(response));
                }
            }
        });
    }

    private static FxNetResponse<String> toFxResponse(NetResponse<String> response) {
        // Null passes through as null, and a response that already is an FxNetResponse is handed
        // on unchanged. The cast is unchecked.
        if (response == null || response instanceof FxNetResponse) {
            return (FxNetResponse<String>) response;
        }
        // Otherwise every field is copied into a new FxNetResponse. The copy is by reference, so
        // headers, bytes, body and data are the same objects as in the original.
        FxNetResponse<String> fxResponse = new FxNetResponse<>();
        fxResponse.key = response.key;
        fxResponse.code = response.code;
        fxResponse.statusCode = response.statusCode;
        fxResponse.errorCode = response.errorCode;
        fxResponse.headers = response.headers;
        fxResponse.bytes = response.bytes;
        fxResponse.body = response.body;
        fxResponse.data = response.data;
        fxResponse.error = response.error;
        fxResponse.exception = response.exception;
        return fxResponse;
    }
}
