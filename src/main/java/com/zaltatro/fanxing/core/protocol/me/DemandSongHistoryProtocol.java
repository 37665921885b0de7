package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.me.entity.DemandSongHistoryListEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a page of the songs demanded in the logged-in star's room. The answer is {"status":1,
 * "data":{"list":[...],"total":n}}, or a refusal with "errorcode" and "msg".
 */
public class DemandSongHistoryProtocol extends CoreProtocol {

    public DemandSongHistoryProtocol(Context context) {
        super(context, false, true);
    }

    public void fetch(int page, int pageSize, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/mfx/song/demand/history", params, new RequestCallback<String>() {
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
                            ? new Gson().fromJson(data.toString(), DemandSongHistoryListEntity.class)
                            : new DemandSongHistoryListEntity());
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
