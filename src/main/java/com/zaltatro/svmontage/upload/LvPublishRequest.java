/*
 * Publishes a finished video by turning an SMLvVideoBody into JSON text and posting it as one JSON
 * object, together with app, client, device and user fields. The reply goes into the caller's
 * ResponseHolder.
 */
package com.zaltatro.svmontage.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.JsonFieldHelper;
import com.zaltatro.fanxing.allinone.network.sync.ResponseHolder;
import com.zaltatro.fanxing.core.common.config.AppConfig;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.common.global.LoginNavigator;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.user.UserSession;
import com.zaltatro.fanxing.core.protocol.RequestSigner;
import com.zaltatro.shortvideo.common.utils.DensityUtils;
import com.zaltatro.shortvideo.utils.AppEnv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 串串发布接口
 */
public class LvPublishRequest {
    public LvPublishRequest(Context context) {
    }

    public void publish(SMLvVideoBody body, ResponseHolder requestExecutor) {
        JSONObject jsonObject = new JSONObject();
        //对象转字符串
        String bodyString = JsonFieldHelper.toJson(body);
        // When AppEnv.mode is 99, the fixed string "test" is sent in place of the serialized body.
        String bodyFinal = AppEnv.mode == 99 ? "test" : bodyString;
        try {
            // putOpt skips the key when the value is null, so a null body string leaves video_body
            // out of the request.
            jsonObject.putOpt("video_body", bodyFinal);
            jsonObject.put("appid", String.valueOf(AppConfig.APP_ID));
            // Milliseconds are divided down to whole seconds, e.g. 12345678 ms is sent as "12345".
            jsonObject.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
            jsonObject.put("clientver", String.valueOf(LoginNavigator.getVersion()));
            String dfid = DeviceFingerprint.getDfid();
            // An empty or null fingerprint is sent as "-", so the dfid key is always present.
            jsonObject.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
            jsonObject.put("mid", DensityUtils.getMid(LoginNavigator.getContext()));
            jsonObject.put("platid", "1");
            jsonObject.put("pid", UserSession.getPid());
            jsonObject.put("tfid", RequestSigner.getTfid());
            jsonObject.put("uuid", LoginNavigator.getUuid());
            jsonObject.put("businessid", "1050");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestBuilder.create()
                .url("http://api.example/shortvideo/chuanchuan/lv/publish")
                .post()
                .body(jsonObject)
                .execute(requestExecutor);
    }


}
