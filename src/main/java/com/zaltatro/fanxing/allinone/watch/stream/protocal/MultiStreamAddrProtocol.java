/*
 * Requests stream addresses for several rooms in one GET and relays the JSON array answer to a
 * StreamAddr callback, together with the caller's room list and the request's start time. The
 * query is a JSON object holding stream type, user agent, free type, network type, device model,
 * the comma-joined room ids and the common params. The session token travels as a cookie. Success,
 * failure and network error each map to one callback method.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiStreamAddrProtocol extends BaseHttpProtocol {

    public MultiStreamAddrProtocol(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    public void requestMultiStreamAddr(final List<Integer> roomIds, final RequestCallbacks.StreamAddr.Callback callback) {
        Application application = AppFacade.getApplication();
        // Joins the ids with commas and no trailing separator, so [101, 202, 303] becomes
        // "101,202,303"; an empty list gives "".
        StringBuilder rids = new StringBuilder();
        for (int i = 0; i < roomIds.size(); i++) {
            rids.append(roomIds.get(i));
            if (i != roomIds.size() - 1) {
                rids.append(",");
            }
        }
        JSONObject clientJsonParams = new JSONObject();
        // Any exception while filling the params is swallowed, so the request still goes out with
        // whatever keys were set before the failure.
        try {
            clientJsonParams.putOpt("streamType", "1-2-7-8");
            clientJsonParams.putOpt("ua", AppConstants2.USER_AGENT);
            clientJsonParams.putOpt("freeType", getRequestProtocol().getFreeType());
            clientJsonParams.putOpt("network", NetworkUtils.getNetworkType(application));
            clientJsonParams.putOpt("deviceModel", getDeviceModel());
            clientJsonParams.putOpt("rids", rids.toString());
            RequestParams2.appendCommonParams(clientJsonParams);
        } catch (Exception e) {
        }
        // Captured before the request and handed back on success, so the callback receives the
        // moment the request began.
        final long startTime = System.currentTimeMillis();
        HashMap<String, String> cookies = new HashMap<>();
        // The token is sent as a cookie named "token" rather than as a query field.
        cookies.put("token", UserSession.getToken());
        requestGet("https://service1.live.example/video/mo/live/pull/multi/mutiline/streamaddr/v2.json", clientJsonParams, cookies, new NetworkCallbacks.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                // Every path checks callback for null, so a null callback turns the request into
                // fire-and-forget; roomIds is passed back exactly as the caller gave it.
                if (callback != null) {
                    callback.onMultiStreamAddrSuccess(roomIds, startTime, response);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onMultiStreamAddrNetworkError(roomIds);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                if (callback != null) {
                    callback.onMultiStreamAddrFail(roomIds, code, message);
                }
            }
        });

    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MULTI_STREAM_ADDR;
    }


    private String getDeviceModel() {
        // Builds "manufacturer_model" with each part trimmed and a null part replaced by "", so "
        // Acme " and "X1" give "Acme_X1", and both null give "_".
        return (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim()) + "_" + (Build.MODEL != null ? Build.MODEL.trim() : "");
    }

    @Override
    public int getPriority() {
        // Same priority value as the other protocols here that override getPriority.
        return 4;
    }


}
