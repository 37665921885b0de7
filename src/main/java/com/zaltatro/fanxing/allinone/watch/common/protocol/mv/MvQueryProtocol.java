/*
 * Queries an MV's status by video id. query sends videoId in a GET through the inherited
 * requestGet and wraps the caller's typed RequestCallback in a NetworkCallback that passes
 * success, failure and network error on one for one.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.mv;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mv.entity.MvQueryInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the recording state of an MV, handed to the callback as an {@link MvQueryInfo}.
 */
public class MvQueryProtocol extends BaseRequestProtocol {
    public MvQueryProtocol(Context context) {
        super(context);
    }

    /**
     * callback must not be null, because every outcome calls it without a check.
     */
    public void query(long videoId, final RequestCallback<MvQueryInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("videoId", videoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This wrapper does not override onFinish, so the caller gets only the three outcomes
        // below.
        super.requestGet("/mfx/mv/status", params, new NetworkCallback<MvQueryInfo>() {
            @Override
            public void onSuccess(MvQueryInfo info) {
                callback.onSuccess(info);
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
