package com.zaltatro.fanxing.core.protocol.live;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.PlayStatusEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the live state of a star (by user id), parsed into a PlayStatusEntity. The answer is
 * {"status":1,"data":{...}}, or a refusal with "errorcode" and "msg".
 */
public class PlayStatusProtocol extends CoreProtocol {

    public PlayStatusProtocol(Context context) {
        super(context, false, true);
    }

    public void request(long userId, final RequestCallback<PlayStatusEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/mfx/live/play/status", params, new RequestCallback<String>() {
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
                    callback.onSuccess(data != null
                            ? new Gson().fromJson(data.toString(), PlayStatusEntity.class) : new PlayStatusEntity());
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

    public void requestPlayStatus(long userId, RequestCallback<PlayStatusEntity> callback) {
        request(userId, callback);
    }
}
