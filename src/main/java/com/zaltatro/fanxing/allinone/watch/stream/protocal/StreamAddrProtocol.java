/*
 * Requests the stream addresses of one room and forwards the JSON answer to a StreamAddr callback,
 * echoing roomId, layout and enableFlag so the caller can match the answer. When offline, it
 * reports a network error at once. Each request sent is bracketed by RequestMonitor:
 * onRequestStart runs just before requestGet, and onRequestEnd runs on a network error, on a
 * failure, and on a success that is delivered. All of these calls use the same path string.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroom.monitor.RequestMonitor;

import org.json.JSONObject;

public class StreamAddrProtocol extends BaseHttpProtocol {

    public StreamAddrProtocol(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    /**
     * layout and enableFlag are not sent to the server; they are only passed back to the callback
     * on every outcome.
     */
    public void requestStreamAddr(final long roomId, @StreamLayout final int layout, final boolean enableFlag, final RequestCallbacks.StreamAddr.Callback callback) {
        // 无网络时直接按网络错误回调
        if (!AppFacade.isNetworkAvailable()) {
            if (callback != null) {
                callback.onStreamAddrNetworkError(roomId, layout, enableFlag);
            }
            return;
        }
        Application application = AppFacade.getApplication();
        JSONObject clientJsonParams = new JSONObject();
        // Exceptions while filling the params are swallowed, so the request still goes out;
        // std_rid carries the room id.
        try {
            clientJsonParams.putOpt("streamType", "1-2-7-8");
            clientJsonParams.putOpt("ua", AppConstants2.USER_AGENT);
            clientJsonParams.putOpt("freeType", getRequestProtocol().getFreeType());
            clientJsonParams.putOpt("network", NetworkUtils.getNetworkType(application));
            clientJsonParams.putOpt("deviceModel", getDeviceModel());
            clientJsonParams.putOpt("supportEncryptMode", 1);
            clientJsonParams.putOpt("std_rid", roomId);
            RequestParams2.appendCommonParams(clientJsonParams);
        } catch (Exception e) {
        }
        // Taken before the request and handed back on success as the start time.
        final long startTime = System.currentTimeMillis();

        // The same path string is used here and in every onRequestEnd call below.
        RequestMonitor.getInstance().onRequestStart("/video/mo/live/pull/mutiline/streamaddr/v2.json");

        requestGet("https://service1.live.example/video/mo/live/pull/mutiline/streamaddr/v2.json", clientJsonParams, new NetworkCallbacks.JsonCallback() {
            @Override
            public void onNetworkError() {
                // A network error is recorded as a failure with code 0.
                RequestMonitor.getInstance().onRequestEnd("/video/mo/live/pull/mutiline/streamaddr/v2.json", false, retryDetails, 0);
                if (callback != null) {
                    callback.onStreamAddrNetworkError(roomId, layout, enableFlag);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                // A server failure is recorded with the server's code as the last argument.
                RequestMonitor.getInstance().onRequestEnd("/video/mo/live/pull/mutiline/streamaddr/v2.json", false, retryDetails, code.intValue());
                if (callback != null) {
                    callback.onStreamAddrFail(roomId, layout, enableFlag, code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // When callback is null or the request is cancelled, a success neither reaches the
                // caller nor calls onRequestEnd.
                if (callback != null && !StreamAddrProtocol.this.isCancel()) {
                    RequestMonitor.getInstance().onRequestEnd("/video/mo/live/pull/mutiline/streamaddr/v2.json", true, retryDetails, 0);
                    if (callback != null) {
                        callback.onStreamAddrSuccess(roomId, startTime, layout, enableFlag, response);
                    }
                }
            }
        });
    }

    private String getDeviceModel() {
        // Builds "manufacturer_model" from trimmed parts with null parts as "", so " Acme " and
        // "X1" give "Acme_X1"; both null give "_".
        return (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim()) + "_" + (Build.MODEL != null ? Build.MODEL.trim() : "");
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.STREAM_ADDR;
    }

    @Override
    public int getPriority() {
        return 4;
    }


}
