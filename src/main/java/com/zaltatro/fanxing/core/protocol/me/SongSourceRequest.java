package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.me.entity.SongSourceEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the listening address of a star's song. The answer is {"status":1,"data":{"playUrl",
 * "songHash","timeLength","fileSize","quality"}}, or a refusal with "errorcode" and "msg".
 */
public class SongSourceRequest extends CoreProtocol {

    public SongSourceRequest(Context context) {
        super(context, false, true);
    }

    public void requestSongSource(final String hash, String songName, int payType, long kugouId, int auditStatus,
                                  int source, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("hash", hash);
            params.put("songName", songName);
            params.put("payType", payType);
            params.put("kugouId", kugouId);
            params.put("auditStatus", auditStatus);
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/song/star/source", params, new RequestCallback<String>() {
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
                    SongSourceEntity entity = data != null
                            ? new Gson().fromJson(data.toString(), SongSourceEntity.class) : new SongSourceEntity();
                    if (TextUtils.isEmpty(entity.songHash)) {
                        entity.songHash = hash;
                    }
                    callback.onSuccess(entity);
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
