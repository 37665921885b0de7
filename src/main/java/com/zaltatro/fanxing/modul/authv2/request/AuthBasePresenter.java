/*
 * Base for the real-name providers. It keeps the context and a business token that every send-code
 * request carries, sends codes through HttpClientFactory, and routes submitAuth to the abstract
 * submitAuthInfo. Subclasses supply requestAuthStatus and submitAuthInfo. submitKey is a protected
 * field they set and clear around a submission.
 */
package com.zaltatro.fanxing.modul.authv2.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONObject;

/**
 * 实名认证的公共部分：业务凭证、页面说明，以及按场景向已绑定的手机发验证码
 * （回包 data.token 为该次发码的凭证）。提交与状态查询由子类完成。
 */
public abstract class AuthBasePresenter implements AuthProvider {

    private static final String SEND_CODE_URL = "https://service.example/mfx/user/realname/sendCode";

    protected Context context;
    /**
     * Starts empty, and setBusinessToken turns null into empty, so this parameter is never sent as
     * null.
     */
    protected String businessToken = "";
    /** 正在提交的认证，提交发出后清空 */
    protected String submitKey = "";

    public AuthBasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken == null ? "" : businessToken;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void sendSmsCode(SendCodeCallback callback) {
        verifyByScene("CERTIFY", callback);
    }

    /** 按场景发验证码到已绑定的手机 */
    public void verifyByScene(String scene, final SendCodeCallback callback) {
        // A GET with the common parameters, the current kugouId, the scene and businessToken. Each
        // reply ends in exactly one of the three callback methods below.
        HttpClientFactory.create().url(SEND_CODE_URL).get().withCommonParams()
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("scene", scene)
                .addParam("businessToken", businessToken)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        // Example: a body {"data":{"token":"t"}} gives t. A body with no data
                        // object, no token or bad JSON gives an empty string, which is still
                        // passed to onSuccess.
                        String token = "";
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            token = data != null ? data.optString("token") : "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(TextUtils.isEmpty(token) ? "" : token);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null error code becomes 0 so it fits the int parameter.
                        callback.onError(errorCode != null ? errorCode : 0, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNoNetwork();
                    }
                });
    }

    @Override
    public void submitAuth(String name, String idNumber, String code, AuthCallback callback) {
        // The AuthCallback is passed as a SubmitListener, so results arrive through
        // onSuccess(AuthEntity) and its onFail, which forwards to onFailure.
        submitAuthInfo(name, idNumber, code, callback);
    }

    public abstract void requestAuthStatus(AuthCallback callback);

    public abstract void submitAuthInfo(String name, String id, String code, SubmitListener callback);
}
