/*
 * Fetches a user's bind information and profile. getBindInfo and getUserInfo build entities
 * through buildEntity and post them without headers. getUserInfoV4 assembles its own form body
 * with device ids and a PlayerSignUtil signature, signs the URL with buildSignedUrl and adds two
 * fixed headers. All three send through postAsync on sCacheExecutor. UserInfoResponseHandler
 * passes the outcome to the caller's callback on sUiHandler.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.PlayerSignUtil;
import com.zaltatro.fanxing.allinone.common.network.http.CloudUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class UserInfoProtocol extends BaseUserProtocol {
    private Context appContext;

    public UserInfoProtocol(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    public void getBindInfo(long userId, String token, UserInfoCallback getBindInfoCallback) {
        postRequest("https://userinfo.example/get_bind", buildBindEntity(userId, token), new UserInfoResponseHandler(getBindInfoCallback));
    }

    public HttpEntity buildBindEntity(long userId, String token) {
        Map<String, Object> params = new HashMap();
        params.put("userid", userId);
        params.put("token", token);
        // Bind info has no signing fields, so null is passed as the signing map.
        return buildEntity(params, (Map)null);
    }

    public void getUserInfo(long userId, int type, String token, UserInfoCallback callback) {
        postRequest("https://userinfo.example/get_user_info", buildUserInfoEntity(userId, type, token), new UserInfoResponseHandler(callback));
    }

    public void getUserInfoV4(long userId, int type, String token, UserInfoCallback getUserInfoCallback) {
        // Whole seconds, used for the signed URL. It is also the time field when PlayerSignUtil's
        // millisecond time cannot be parsed.
        int clientTime = (int)(System.currentTimeMillis() / 1000L);
        String fingerprint = DeviceFingerprint.getFingerprint();//获取设备指纹
        // An empty fingerprint becomes a dash, so buildSignedUrl always gets a non-empty value.
        fingerprint = TextUtils.isEmpty(fingerprint)?"-":fingerprint;
        String str = FxConfigManager.getInstance().getUrl(CloudUrlKeys.GET_USER_INFO_V4);//获取云控URL，如果没有就使用默认的
        boolean urlEmpty = TextUtils.isEmpty(str);
        try {
            if (urlEmpty) {
                str = "https://userinfo.example/v4/get_user_info";
            }
            Map<String, Object> params = new HashMap();
            params.put("userid", userId);//用户id
            params.put("type", type);//type
            String mid = PlayerSignUtil.getMid(null);
            String uuid = PlayerSignUtil.getUuid(null);
            params.put("", mid == null ? "" : mid);
            params.put("", uuid == null ? "" : uuid);
            long clientTimeMs = 0L;
            Map<String, Object> signParams = new HashMap();
            try {
                // If the millisecond string cannot be parsed, the signature is computed over
                // clienttime in seconds instead, and clientTimeMs stays 0.
                clientTimeMs = Long.parseLong(PlayerSignUtil.getClientTimeMs(null));
                signParams.put("clienttime_ms", clientTimeMs);
            } catch (Exception e) {
                e.printStackTrace();
                signParams.put("clienttime", clientTime);
            }
            signParams.put("token", token);
            // The signature covers only signParams, the time and the token, not the other form
            // fields.
            String signature = PlayerSignUtil.sign(signParams);
            params.put("", signature);
            // The form's time field follows the parse result. For example, a string of 1700 parses
            // to 1700, which is greater than 0, so clienttime_ms is sent. A failed parse leaves 0,
            // so clienttime in seconds goes instead.
            if (clientTimeMs > 0L) {
                params.put("clienttime_ms", clientTimeMs);
            } else {
                params.put("clienttime", clientTime);
            }
            String body = buildParamString(params);
            // The URL is signed over the same body string that is sent as the entity below, so
            // body must stay unchanged after this.
            str = buildSignedUrl(str, clientTime, fingerprint, body);
            StringEntity entity = new StringEntity(body);//http 请求体
            String hexSource = "-441201731";
            String hex = Integer.toHexString(Integer.parseInt(hexSource));
            // Math.min keeps substring in range if the hex string is shorter than seven
            // characters.
            String headerValue = hex.substring(0, Math.min(hex.length(), 7));
            // Slot 1 is left null and filled on the next line.
            Header[] headers = new BasicHeader[]{new BasicHeader("", "1"), null};
            headers[1] = new BasicHeader("", headerValue);

            postAsync(str,
                      headers,    //Header[]
                      (HttpEntity)entity, //http请求体
                      new UserInfoResponseHandler(getUserInfoCallback));//通过callback拿到返回的Json数据
        } catch (Exception e) {
            // Any failure while building is printed, and no request is sent, so the callback is
            // never called in that case.
            e.printStackTrace();
        }
    }

    /**
     * Variant without headers, used by getBindInfo and getUserInfo.
     */
    private void postRequest(final String url, final HttpEntity entity, final UserInfoResponseHandler userInfoResponsehandler) {
        postAsync(url, (Header[])null, entity, userInfoResponsehandler);
    }

    /**
     * Defers the POST to sCacheExecutor. It passes null as the context, and headers may be null.
     */
    private void postAsync(final String url, final Header[] headers, final HttpEntity entity, final UserInfoResponseHandler respHandler) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.postWithHeaders(null, url, headers, entity, "application/json", respHandler);
            }
        });
    }

    /**
     * Unlike the V4 path, the token goes into the signing map here, and no device ids or signed
     * URL are used.
     */
    public HttpEntity buildUserInfoEntity(long userid, int type, String token) {
        Map<String, Object> param = new HashMap();
        param.put("userid", userid);
        param.put("type", type);
        Map<String, Object> tokenParams = new HashMap();
        tokenParams.put("token", token);
        return buildEntity(param, tokenParams);
    }

    public static interface UserInfoCallback {
        void onSuccess(JSONObject result);

        void onFailure(int errorCode, String errorMessage);
    }

    /**
     * Forwards the JSON result, or the error code and message, to UserInfoCallback, each posted to
     * sUiHandler. onFailureWithExtra drops the extra string. With a null callback, outcomes are
     * discarded.
     */
    static class UserInfoResponseHandler extends BaseUserProtocol.ResponseHandler {
        private UserInfoCallback callback;

        UserInfoResponseHandler(UserInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onFailureWithExtra(final Integer errorCode, final String errorMessage, String extra) {
            this.onFailure(errorCode, errorMessage);
        }

        @Override
        protected void onSuccess(final JSONObject result) {
            if (this.callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

        }

        @Override
        protected void onFailure(final Integer errorCode, final String errorMessage) {
            if (this.callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // errorCode is unboxed here, so it must be non-null when this runs.
                        callback.onFailure(errorCode.intValue(), errorMessage);
                    }
                });
            }

        }
    }
}
