/*
 * Fetches the most recently closed vote for a star. The first overload builds the query and sends
 * a GET whose raw JSON goes to a RequestCallback2; the second wraps a NetworkCallback around it,
 * parsing that JSON into a VoteDetailEntity with Gson before passing it on.
 */
package com.zaltatro.fanxing.modul.vote;

import android.content.Context;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks.RequestCallback2;
import com.zaltatro.fanxing.allinone.watch.vote.VoteDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LastVoteRequest extends BaseHttpProtocol {

    public LastVoteRequest(Context context) {
        super(context);
    }

    /**
     * Parameters carry starKugouId and, when needTime is true, a timeStamp taken from
     * SystemClock.elapsedRealtime; if building them throws, the error is printed and the request
     * still goes out with whatever was set. The URL is used as given because the base URL is
     * switched off first.
     */
    public void requestLastVote(boolean needTime, long starKugouId, RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            if (needTime) {
                params.put("timeStamp", SystemClock.elapsedRealtime());
            }
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setNeedBaseUrl(false);
        requestGet("https://api.service.example/vote/getLastClosedVote.json", params, callback);
    }

    /** For a callback that takes the last vote as a BaseResponse: it gets the parsed VoteDetailEntity. */
    @SuppressWarnings("unchecked")
    public void requestLastVote(boolean needTime, long starKugouId, final NetworkCallback callback) {
        requestLastVote(needTime, starKugouId, new RequestCallback2() {
            @Override
            public void onSuccess(String json) {
                VoteDetailEntity entity;
                try {
                    entity = new Gson().fromJson(json, VoteDetailEntity.class);
                } catch (RuntimeException e) {
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                callback.onSuccess((Object) entity);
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

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.GET_LAST_CLOSED_VOTE;
    }
}
