/*
 * Fetches the server's standard time and passes it as a Long to a ServerTime callback. It first
 * checks network availability and, when offline, reports a network error without sending anything.
 * Otherwise it sends the user agent, the device model and the common params. A success is
 * delivered only if a callback exists, the protocol is not cancelled and the value is non-null;
 * failures and network errors only need a callback.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.content.Context;
import android.os.Build;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONObject;

public class ServerTimeProtocol extends BaseHttpProtocol {

    public ServerTimeProtocol(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    public void requestServerTime(final RequestCallbacks.ServerTime.Callback callback) {
        // With no network, no request is built and the callback gets onNetworkError at once.
        if (!AppFacade.isNetworkAvailable()) {
            if (callback != null) {
                callback.onNetworkError();
            }
            return;
        }
        JSONObject clientJsonParams = new JSONObject();
        // Exceptions while filling the params are swallowed, so the request still goes out with
        // whatever keys were set.
        try {
            clientJsonParams.putOpt("ua", AppConstants2.USER_AGENT);
            clientJsonParams.putOpt("deviceModel", getDeviceModel());
            RequestParams2.appendCommonParams(clientJsonParams);
        } catch (Exception e) {
        }
        // The answer's body is the server's time, read as a Long.
        requestGet("https://time.live.example/video/time/v1/stdtime", clientJsonParams, new NetworkCallbacks.RequestCallback<Long>() {
            @Override
            public void onSuccess(Long response) {
                handleServerTime(response);
            }

            // Helper on the anonymous callback rather than an override; a null response is dropped
            // without calling onServerTime or onFail.
            public void handleServerTime(Long response) {
                if (callback != null && !ServerTimeProtocol.this.isCancel() && response != null) {
                    callback.onServerTime(response);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.SERVER_TIME;
    }


    private String getDeviceModel() {
        // Builds "manufacturer_model" from trimmed parts with null parts as "", so " Acme " and
        // "X1" give "Acme_X1".
        return (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim()) + "_" + (Build.MODEL != null ? Build.MODEL.trim() : "");
    }

    @Override
    public int getPriority() {
        return 4;
    }


}
