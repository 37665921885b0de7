/*
 * Requests a mini program access token by posting a JSON body with the app id, the host app's
 * fixed id, and the session's token and user id. The two-argument overload always runs
 * synchronously, while the three-argument one lets the caller pick postAsync or post. A wrapper
 * callback passes success, failure and network errors to the caller unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPAccessTokenEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenProtocol extends MpBaseProtocol {

    /**
     * Joined to getBaseUrl() on each call, so the host part comes from the inherited base class
     * and only this path is fixed here.
     */
    private final String path = "/fxservice/miniprogram/auth/getAccessToken";

    /**
     * Same as passing isAsync false, so this form always goes through post and never postAsync.
     */
    public void getAccessToken(String appId, RequestCallback callback) {
        getAccessToken(appId, false, callback);
    }

    public void getAccessToken(String appId, boolean isAsync, final RequestCallback callback) {
        JSONObject entity = new JSONObject();
        // Session values are read on each call, so a login change takes effect at the next
        // request. If a put throws, the trace is printed and the request still goes out with the
        // fields set so far.
        try {
            entity.put("appId", appId);
            entity.put("fxAppId", AppConstants2.FX_APP_ID);
            entity.put("token", UserSession.getToken());
            entity.put("kgId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both branches use the same URL and body; isAsync only chooses between postAsync and
        // post.
        // The answer is read as MPAccessTokenEntity, whatever type the caller's callback names.
        RequestCallback<MPAccessTokenEntity> tokenCallback = new RequestCallback<MPAccessTokenEntity>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(MPAccessTokenEntity data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
        if (isAsync) {
            postAsync(appId, getBaseUrl() + path, entity, tokenCallback);
        } else {
            post(appId, getBaseUrl() + path, entity, tokenCallback);
        }
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.MP_ACCESS_TOKEN;
    }
}
