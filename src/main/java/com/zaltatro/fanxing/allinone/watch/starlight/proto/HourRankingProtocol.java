package com.zaltatro.fanxing.allinone.watch.starlight.proto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.HourRankingInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a star's room stands on the hour ranking now. The answer is
 * {"status":1,"data":{"rank":..,"rankName":..}}, or a refusal with "errorcode" and "msg"; the
 * callback gets the {@link HourRankingInfo}.
 */
public class HourRankingProtocol extends BaseHttpProtocol {

    private static final String PATH = "/mfx/room/hourRank/info";

    public HourRankingProtocol(Context context) {
        super(context);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void request(String roomId, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet(PATH, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject answer;
                try {
                    answer = TextUtils.isEmpty(response) ? null : new JSONObject(response);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                } else if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                } else {
                    JSONObject data = answer.optJSONObject("data");
                    callback.onSuccess(new Gson().fromJson(data != null ? data.toString() : "{}", HourRankingInfo.class));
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
