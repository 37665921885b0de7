/*
 * Updates a user's birthday on the user service. requestUpdateUserInfo builds the entity, takes
 * the address from FxConfigManager with a built-in fallback, and posts on sCacheExecutor.
 * UpdateUserInfoResponse forwards the outcome to UpdateUserInfoCallback via sUiHandler. The body
 * carries base-class fields, with key from buildKey, p from buildParams over the token, and the
 * birthday spliced in as a "data" object.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 更新用户信息的网络请求
 */
public class UpdateUserInfoRequest extends BaseUserProtocol {
    public UpdateUserInfoRequest(Context context) {
        super(context);
    }

    public void requestUpdateUserInfo(long userId, String token, String birthday, final UpdateUserInfoCallback callback) {
        // The entity is built on the calling thread; only the post itself runs on the executor.
        HttpEntity httpEntity = buildUpdateEntity(userId, token, birthday);
        String url = FxConfigManager.getInstance().getString(ConfigKeys.UPDATE_USER_INFO);
        // A null or empty config value falls back to the built-in address.
        url = TextUtils.isEmpty(url) ? "https://update.user.xinghe.example/v1/update_userinfo" : url;
        postRequest(url, httpEntity, new UpdateUserInfoResponse(callback));

    }

    /**
     * 获取更新所需的请求参数封装
     */
    private HttpEntity buildUpdateEntity(long userId, String token, String birthday) {
        // Left null if StringEntity throws UnsupportedEncodingException, and then returned as
        // null.
        StringEntity entity = null;
        // clientTime is read once and shared by buildKey, buildParams and the clienttime field, so
        // all three carry the same value.
        long clientTime = getClientTime();
        int version = getVersion();
        String androidId = getAndroidId();
        String fxDeviceId = getFxDeviceId();
        String birthdayJson = buildBirthdayJson(birthday);
        Map<String, Object> businessMap = new HashMap<String, Object>();
        businessMap.put("token", token);

        // appId and appKey are inherited fields of BaseUserProtocol.
        String key = buildKey(appId, appKey, version, clientTime);
        String p = buildParams(businessMap, clientTime);

        Map<String, Object> entityMap = new HashMap<String, Object>();
        entityMap.put("userid", userId);
        entityMap.put("appid", appId);
        entityMap.put("clientver", version);
        entityMap.put("mid", fxDeviceId);
        entityMap.put("clienttime", clientTime);
        entityMap.put("key", key);
        entityMap.put("p", p);
        entityMap.put("android_id", androidId);
        try {
            String json = toJson(entityMap);

            // 将生日数据拼接到JSON对象末尾
            if (!TextUtils.isEmpty(birthdayJson)) {
                // buildBirthdayJson always returns at least the "data": prefix, so this splice
                // runs on every call. It drops the final brace of the serialized map and appends
                // the fragment, for example {"userid":1} with birthday "b" gives
                // {"userid":1,"data":{"birthday":"b"}}. This relies on toJson ending its output
                // with "}".
                json = json.substring(0, json.length() - 1) + "," + birthdayJson + "}";
            }
            entity = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return entity;
    }

    private String buildBirthdayJson(String birthday) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("birthday", birthday);
        // Returns a key-value fragment, not a full object; it only becomes valid JSON once spliced
        // inside the outer object above.
        return "\"data\":" + toJson(map);
    }

    private void postRequest(final String url, final HttpEntity entity, final UpdateUserInfoResponse response) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The context argument is null here, unlike ThirdTokenRequest, which passes its
                // stored context.
                HttpRequestHelper.post(null, url, entity, "application/json", response);
            }
        });
    }


    /**
     * Static, so it holds only the callback and no reference to the outer request.
     */
    static class UpdateUserInfoResponse extends BaseUserProtocol.ResponseHandler {
        private UpdateUserInfoCallback callback;

        public UpdateUserInfoResponse(UpdateUserInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            if (callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        }

        @Override
        protected void onFailure(final Integer code, final String message) {
            if (callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, message);
                    }
                });
            }
        }
    }


    /**
     * Both methods are called on sUiHandler, and a null callback is simply not called.
     */
    public interface UpdateUserInfoCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }
}
