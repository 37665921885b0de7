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
 * 引导登录成功后领取奖励：答复的 data 解析为 GuideLoginAwardInfo（没有 data 时为 null）交给回调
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
                GuideLoginAwardInfo info = null;
                try {
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null) {
                        info = new Gson().fromJson(data.toString(), GuideLoginAwardInfo.class);
                    }
                } catch (Exception e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                callback.onSuccess((BaseEntity) info);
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
