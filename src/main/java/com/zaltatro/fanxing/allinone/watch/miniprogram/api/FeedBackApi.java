package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseApi;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.AdviceProtocol;

import org.json.JSONObject;

/**
 * Serves "feedBack", what the container's feedback panel and dialog submit (api_app_id, feedback,
 * feedback_upload_pic_url): it goes to the server as the mini program's advice, and the callback
 * gets true once the server has taken it, false when it refuses it.
 */
public class FeedBackApi extends BaseApi {

    @Override
    public String getApiName() {
        return "feedBack";
    }

    @Override
    public void handle(JSONObject params, final ApiCallback<Object> callback) {
        new AdviceProtocol().sendAdvice(params.optString("api_app_id"), params.optString("feedback"),
                params.optString("feedback_upload_pic_url"),
                new com.zaltatro.fanxing.allinone.base.net.service.ApiCallback<String>() {
                    @Override
                    public void onSuccess(FxNetResponse<String> response) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    }

                    @Override
                    public void onFailure(FxNetResponse<String> response) {
                        if (callback != null && response.code / 100 == 2) {
                            callback.onSuccess(false);
                        } else if (callback != null) {
                            callback.onFail(response.errorCode, response.error != null ? response.error.getMessage() : null);
                        }
                    }
                });
    }
}
