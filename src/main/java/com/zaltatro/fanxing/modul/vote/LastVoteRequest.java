package com.zaltatro.fanxing.modul.vote;

import android.content.Context;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

public class LastVoteRequest extends BaseHttpProtocol {

    public LastVoteRequest(Context context) {
        super(context);
    }

    public void requestLastVote(boolean needTime, long starKugouId, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            // timeStamp is time since boot in milliseconds, not wall-clock time, so it only makes
            // each request differ.
            if (needTime) {
                params.put("timeStamp", SystemClock.elapsedRealtime());
            }
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Needed because a full URL is passed below instead of a path on the base URL.
        setNeedBaseUrl(false);
        requestGet("https://api.service.example/vote/getLastClosedVote.json", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.GET_LAST_CLOSED_VOTE;
    }
}
