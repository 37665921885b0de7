/*
 * Changes a user's password. The signed request entity is built on the calling thread and posted
 * on a background executor. buildModifyPasswordEntity wraps the new password and a client time in
 * JSON and passes that JSON through encryptParam. It then gives the plain fields and the signing
 * fields to buildEntityWithTime with the same client time. ModifyPasswordHandler receives the
 * response and forwards success or failure to the caller's callback on the UI handler.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequestHelper;
import com.zaltatro.fanxing.allinone.watch.common.protocol.user.BaseUserProtocol;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordProtocol extends BaseUserProtocol {
    /**
     * The application context is held so that a short-lived context, such as an Activity, is not
     * kept alive while a request is pending.
     */
    Context appContext;

    public ModifyPasswordProtocol(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    public void modifyPassword(long userId, String credential, String newPassword, final ModifyPasswordCallback modifyPasswordCallback) {
        // The entity is built before the hand-off to sCacheExecutor, so encryption and signing run
        // on the caller's thread. Only the network post runs in the background.
        final HttpEntity entity = buildModifyPasswordEntity(userId, credential, newPassword);
        sCacheExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper.post(appContext, "https://update.example/v1/modify_pwd", entity, "application/json", new ModifyPasswordHandler(modifyPasswordCallback));
            }
        });
    }

    private HttpEntity buildModifyPasswordEntity(long userId, String credential, String newPassword) {
        // One client time is read and used both inside the encrypted JSON and for
        // buildEntityWithTime, so the two values always match.
        long clientTime = this.getClientTime();
        JSONObject passwordJson = new JSONObject();
        try {
            passwordJson.put("clienttime", clientTime);
            passwordJson.put("", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map params = new HashMap();
        // The new password reaches the request only as encryptParam's output under new_p, never as
        // its own plain field.
        params.put("new_p", encryptParam(passwordJson.toString()));
        params.put("userid", userId);
        Map signParams = new HashMap();
        // The credential goes only into the signing map, kept apart from the plain params.
        signParams.put("", credential);
        return buildEntityWithTime(clientTime, params, signParams);
    }

    public static interface ModifyPasswordCallback {
        void onSuccess();

        void onFailure(String errorMessage);
    }

    /**
     * Adapts BaseUserProtocol responses to ModifyPasswordCallback. Each outcome is posted to
     * sUiHandler, so the callback runs there, and with a null callback the outcome is dropped.
     * Failures pass on only the message, because the callback has no error-code parameter.
     */
    static class ModifyPasswordHandler extends BaseUserProtocol.ResponseHandler {
        private ModifyPasswordCallback callback;

        ModifyPasswordHandler(ModifyPasswordCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onFailureWithExtra(final Integer errorCode, final String errorMessage, String extra) {
            // The extra string is discarded, and the failure follows the same path as a plain
            // onFailure.
            this.onFailure(errorCode, errorMessage);
        }

        @Override
        protected void onSuccess(JSONObject result) {
            if (this.callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

        }

        @Override
        protected void onFailure(Integer errorCode, final String errorMessage) {
            if (this.callback != null) {
                sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(errorMessage);
                    }
                });
            }

        }
    }
}
