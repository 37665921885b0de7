/*
 * Fetches the multi-line stream configuration with a GET that carries only the common params. It
 * passes the JSON object, failure or network error straight to a LineConfig callback. There is no
 * cancellation check or null check, so each of the three outcomes reaches the callback, which must
 * be non-null.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONObject;

public class StreamConfigProtocol extends BaseHttpProtocol {

    public StreamConfigProtocol(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    public void requestConfig(final RequestCallbacks.LineConfig.Callback callback) {
        JSONObject clientJsonParams = new JSONObject();
        RequestParams2.appendCommonParams(clientJsonParams);
        // super.requestGet calls the BaseHttpProtocol version directly, bypassing any override a
        // subclass might add.
        super.requestGet("https://service1.live.example/video/mo/live/pull/mutiline/cfg", clientJsonParams, new NetworkCallbacks.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(Integer code, String message) {
                callback.onFail(code, message);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.STREAM_LINE_CONFIG;
    }

}
