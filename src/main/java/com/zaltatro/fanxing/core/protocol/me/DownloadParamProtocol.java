package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.me.entity.DownloadParamVo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the download parameters of a bought song of a star. The answer is {"status":1,
 * "data":{"songName","hashValue",...}}, or a refusal with "errorcode" and "msg".
 */
public class DownloadParamProtocol extends CoreProtocol {

    public DownloadParamProtocol(Context context) {
        super(context, false, true);
    }

    /** auth: the purchase's authorisation; duration: the song's length in seconds. */
    public void request(long starKugouId, String auth, final String hash, int duration, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            params.put("auth", auth);
            params.put("hash", hash);
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/song/star/download/param", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    JSONObject data = answer.optJSONObject("data");
                    DownloadParamVo vo = data != null
                            ? new Gson().fromJson(data.toString(), DownloadParamVo.class) : new DownloadParamVo();
                    if (TextUtils.isEmpty(vo.hashValue)) {
                        vo.hashValue = hash;
                    }
                    callback.onSuccess(vo);
                }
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
