package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.external.MpBridgeProvider;

import org.json.JSONObject;

/**
 * The host's data that the mini-program side asks for by key (pGetData, get_data_type, as
 * FampDataFetcher sends it): MpBridgeProvider answers; a key it has nothing for answers null.
 */
public class GetDataApi extends BaseMPApi {

    @Override
    public String getApiName() {
        return "pGetData";
    }

    @Override
    public void invoke(JSONObject json, ApiCallback callback) {
        Object data = MpBridgeProvider.getBridgeData(json.optString("api_app_id"), json.optString("get_data_type"));
        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
