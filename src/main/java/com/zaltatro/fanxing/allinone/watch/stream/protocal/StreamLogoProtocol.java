/*
 * Asks the logo endpoint about a stream URL for a room and relays the JSON answer, failure or
 * network error to a StreamAgent.LogoRequest callback. The query carries the encoded URL along
 * with version, platform, user, device and network details. No path checks for cancellation or a
 * null callback, so every outcome is delivered and the callback must be non-null.
 */
package com.zaltatro.fanxing.allinone.watch.stream.protocal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.EncodeUtils;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamLogoProtocol extends BaseHttpProtocol {

    public StreamLogoProtocol(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    /**
     * url is passed through EncodeUtils.encode before being stored, while roomId is sent
     * unchanged.
     */
    public void requestLogo(long roomId, String url, final StreamAgent.LogoRequest.Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException stops filling at the failing key, so later keys such as device or
        // netType are missing while the request still goes out.
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("url", EncodeUtils.encode(url));
            jsonObject.put("version", AppFacade.getVersionCode());
            jsonObject.put("platform", AppConstants2.PLATFORM);
            jsonObject.put("ch", "fx");
            jsonObject.put("ua", AppConstants2.USER_AGENT);
            jsonObject.put("kugouId", UserSession.getKugouId());

            String deviceModel = getDeviceModel();
            if (!TextUtils.isEmpty(deviceModel)) {
                jsonObject.put("deviceModel", deviceModel);
            }
            jsonObject.put("device", AppFacade.getFxDeviceId());
            jsonObject.put("android_id", AppFacade.getAndroidId());
            jsonObject.put("netType", NetworkUtils.getNetworkType(AppFacade.getApplication()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestGet("https://service.live.example/video/mo/live/stream/logo", jsonObject, new NetworkCallbacks.JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // No cancellation check, so a success is delivered even after the protocol is
                // cancelled.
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


    /**
     * Builds "manufacturer_model" from trimmed parts with null parts as "", so " Acme " and "X1"
     * give "Acme_X1".
     */
    private String getDeviceModel() {
        return (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim()) + "_" + (Build.MODEL != null ? Build.MODEL.trim() : "");
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.STREAM_LOGO;
    }

}
