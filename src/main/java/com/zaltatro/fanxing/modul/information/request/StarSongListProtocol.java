/*
 * Posts a star's kugou id and a page number to the song list endpoint and turns the JSON reply
 * into StarSongEntity objects for a ListCallback. Server refusals and unreadable replies reach
 * onFail, and transport failures reach onFail or onNetworkError.
 */
package com.zaltatro.fanxing.modul.information.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.information.entity.StarSongEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a star's songs. The answer is {"status":1,"data":{"list":[{"songName","singerName"}]}},
 * or a refusal with "errorcode" and "msg".
 */
public class StarSongListProtocol extends CoreProtocol {

    public StarSongListProtocol(Context context) {
        super(context, false, true);
    }

    public void request(long kugouId, int page, final ListCallback<StarSongEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/song/star/list", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer = null;
                try {
                    // An empty or non-JSON body becomes null and is reported as onFail(-1, "").
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.optInt("status") != 1) {
                    // Any status other than 1, a missing status included, fails with the server's
                    // errorcode (-1 when absent) and its msg.
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    JSONObject data = answer.optJSONObject("data");
                    JSONArray list = data != null ? data.optJSONArray("list") : null;
                    // A success with no data or no list still calls onSuccess, with an empty list,
                    // so callers see no songs rather than an error.
                    callback.onSuccess(GsonUtil.parseList(list != null ? list : new JSONArray(), StarSongEntity.class));
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // Transport-level failures pass through unchanged.
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
