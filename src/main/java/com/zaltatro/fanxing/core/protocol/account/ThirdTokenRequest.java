/*
 * Exchanges third-party login data for a token and user ID. requestThirdToken parses an input JSON
 * string, and buildThirdTokenEntity packs its fields with fixed app values and the device
 * fingerprint into an entity through assemblyHttpEntity. postRequest then sends the entity on
 * sCacheExecutor. ThirdTokenResponse turns the reply into ThirdTokenCallback calls, each posted to
 * sUiHandler, and parse errors in the input reach the same callback through sUiHandler with code
 * -1 and type "E5".
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.common.fingerprint.DeviceFingerprint;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起第三方换取token的网络请求
 */
public class ThirdTokenRequest extends BaseUserProtocol {
    /**
     * Held for postRequest, which passes it to HttpRequestHelper.post; UpdateUserInfoRequest
     * passes null there instead.
     */
    private Context context;

    public ThirdTokenRequest(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * key, p, q, publickey and clientver are read with getString, which throws JSONException when
     * a key is missing; that lands in the catch below and becomes a failure callback instead of an
     * exception to the caller.
     */
    public void requestThirdToken(String json, final ThirdTokenCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String key = jsonObject.getString("key");
            String p = jsonObject.getString("p");
            String q = jsonObject.getString("q");
            String publicKey = jsonObject.getString("publickey");
            long time = JsonUtils.getLong(jsonObject, "time");
            String clientVersion = jsonObject.getString("clientver");

            postRequest("https://token.user.xinghe.example/v2/get_third_token",
                    buildThirdTokenEntity(q, key, p, publicKey, clientVersion, time),
                    new ThirdTokenResponse(callback));
        } catch (JSONException e) {
            e.printStackTrace();
            sUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null callback is skipped, and the message text is picked by the brand
                    // flag.
                    if(callback != null) callback.onFailure(AppEnv.isAlternateBrand() ? "乐云json解析错误" : "星河json解析错误", -1, "E5");
                }
            });
        }
    }

    private HttpEntity buildThirdTokenEntity(String q, String key, String p, String publicKey, String clientVersion,
                                      long time) {
        Map<String, Object> businessMap = new HashMap<String, Object>();
        businessMap.put("q", q);
        businessMap.put("key", key);
        businessMap.put("p", p);
        // userid is fixed at 0 and appid at 1005 for every call; only q, key, p, time and
        // clientver come from the caller's JSON.
        businessMap.put("userid", 0);
        businessMap.put("clienttime", time);
        businessMap.put("clientver", clientVersion);

        businessMap.put("appid", 1005);
        String dfid = DeviceFingerprint.getDfid();
        // Uses "-" when the fingerprint is null or empty, so the dfid field is never blank.
        businessMap.put("dfid", TextUtils.isEmpty(dfid) ? "-" : dfid);
        // The publickey from the input JSON goes to assemblyHttpEntity together with
        // BaseUserProtocol.DEFAULT_KEY.
        return assemblyHttpEntity(BaseUserProtocol.DEFAULT_KEY, businessMap, publicKey);
    }

    private void postRequest(final String url, final HttpEntity entity, final ThirdTokenResponse response){
        // The post runs on sCacheExecutor, so requestThirdToken returns before any network work
        // starts.
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.post(context, url, entity, "application/json", response);
            }
        });
    }

    /**
     * Static, so it holds no reference to the outer request; it keeps only the callback it
     * forwards to.
     */
    static class ThirdTokenResponse extends BaseUserProtocol.ResponseHandler {
        private ThirdTokenCallback callback;

        public ThirdTokenResponse(ThirdTokenCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            try {
                // A response without third_token goes to onFailure with a null code, which becomes
                // -1.
                final String token = jsonObject.getString("third_token");
                final long userId = JsonUtils.getLong(jsonObject, "userid");

                if (callback != null) {
                    sUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(token, userId);
                        }
                    });
                }
            } catch (JSONException e) {
                if (callback != null) {
                    onFailure(null, e.getMessage());
                }
            }
        }

        @Override
        protected void onFailureWithExtra(final Integer code, final String message, final String extra) {
            // The extra value is dropped; such failures reach the callback with only code and
            // message.
            onFailure(code, message);
        }

        @Override
        protected void onFailure(final Integer code, final String message) {
            sUiHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        // A null code becomes -1 and a null message becomes "", so the callback
                        // never receives null for either. The error type comes from getErrorType
                        // in the base handler.
                        int errorCode = code == null ? -1 : code.intValue();
                        String errorMessage = message == null ? "" : message;
                        callback.onFailure(errorMessage, errorCode, getErrorType());
                    }
                }
            });
        }
    }

    /**
     * Both methods are always called on sUiHandler, never on the executor thread.
     */
    public interface ThirdTokenCallback {
        void onSuccess(String token, long userId);

        void onFailure(String message, int code, String errorType);
    }
}
