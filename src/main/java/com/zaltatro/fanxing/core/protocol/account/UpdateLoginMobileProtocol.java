/*
 * Changes the mobile number a user logs in with. updateLoginMobile builds the entity on the
 * calling thread and hands it to postRequest, which posts it on sCacheExecutor. userid and mobile
 * are plain fields, and the verification code, session token and current time are signing fields.
 * UpdateLoginMobileHandler relays the JSON result, or the error code and message, to the caller's
 * callback on sUiHandler.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class UpdateLoginMobileProtocol extends BaseUserProtocol {
    private Context appContext;

    public UpdateLoginMobileProtocol(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    public void updateLoginMobile(long userId, String credential, String mobile, String code, UpdateLoginMobileCallback callback) {
        postRequest("https://update.example/v2/update_login_mobile", buildLoginMobileEntity(userId, credential, mobile, code), new UpdateLoginMobileHandler(callback));
    }

    private HttpEntity buildLoginMobileEntity(long userId, String credential, String mobile, String code) {
        Map<String, Object> params = new HashMap();
        params.put("userid", userId);
        params.put("mobile", mobile);
        Map<String, Object> signParams = new HashMap();
        // The credential is optional; a null or empty value is simply left out of the signing map.
        if (!TextUtils.isEmpty(credential)) {
            signParams.put("", credential);
        }

        signParams.put("code", code);
        // The token is read from UserSession at build time rather than passed in, so the request
        // uses whatever session is current when updateLoginMobile is called.
        signParams.put("token", UserSession.getUserToken());
        // Milliseconds, taken when the entity is built rather than when the background post runs.
        signParams.put("clienttime", System.currentTimeMillis());
        return buildEntity(params, signParams);
    }

    private void postRequest(final String url, final HttpEntity entity, final UpdateLoginMobileHandler updateLoginMobileHandler) {
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.post(null, url, entity, "application/json", updateLoginMobileHandler);
            }
        });
    }

    public static interface UpdateLoginMobileCallback {
        void onSuccess(JSONObject jsonObject);

        void onFailure(int errorCode, String errorMessage);
    }

    /**
     * Passes both the result JSON and the error code through to UpdateLoginMobileCallback, each
     * posted to sUiHandler. onFailureWithExtra discards only the extra string. With a null
     * callback, outcomes are dropped.
     */
    static class UpdateLoginMobileHandler extends BaseUserProtocol.ResponseHandler {
        private UpdateLoginMobileCallback callback;

        UpdateLoginMobileHandler(UpdateLoginMobileCallback callback) {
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
                        // errorCode is unboxed here, so it must be non-null by the time this runs
                        // on the UI thread.
                        callback.onFailure(errorCode.intValue(), errorMessage);
                    }
                });
            }

        }
    }
}
