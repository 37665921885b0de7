/*
 * Claims the reward that follows a successful guided login and hands the result to a
 * ResponseCallback. The API call's text body goes to the inherited readAnswer, which receives the
 * callback's onFail for refused answers and a DataHandler for the data object. The base request's
 * own failures and network errors are passed on unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginAwardInfo;

import org.json.JSONObject;

/**
 * 引导登录成功后领取奖励：答复的 data 解析为 GuideLoginAwardInfo（没有 data 时为 null）交给回调，
 * 服务端拒绝时把错误码与消息交给 onFail
 */
public class GuideLoginAwardRequest extends CoreProtocol {
    private static final String PATH = "/mfx/login/guide/award";

    public GuideLoginAwardRequest(Context context) {
        super(context);
    }

    public void request(final ResponseCallback callback) {
        requestApi(PATH, new JSONObject(), new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                readAnswer(body, callback::onFail, new DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        // A null data object gives onSuccess(null) rather than a failure, so the
                        // callback must accept a null entity. Otherwise data is mapped to
                        // GuideLoginAwardInfo.
                        callback.onSuccess((BaseEntity) (data != null
                                ? new Gson().fromJson(data.toString(), GuideLoginAwardInfo.class) : null));
                    }
                });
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
