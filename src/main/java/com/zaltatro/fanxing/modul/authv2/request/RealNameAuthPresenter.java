/*
 * Implements the real-name provider on top of AuthBasePresenter. request() builds the submit and
 * simple POSTs from the base URL plus a path, each with the common parameters, kugouId, name, card
 * number and businessToken. submitAuthInfo parses the reply's data into an AuthEntity, while
 * submitIdAuth only reports success or a coded failure. requestAuthStatus forwards the status
 * reply to the callback's string and code handlers.
 */
package com.zaltatro.fanxing.modul.authv2.request;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.callback.HttpCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.authv2.entity.AuthEntity;
import com.zaltatro.fanxing.modul.authv2.protocol.AuthStatusRequest;

import org.json.JSONObject;

/**
 * 实名认证：提交姓名、身份证号（与发到手机的验证码），服务端开出认证单（data 为 AuthEntity），
 * 随后由人脸认证完成；简化版只提交姓名与身份证号，服务端直接答复结果。
 */
public class RealNameAuthPresenter extends AuthBasePresenter {

    private static final String URL = "https://service.example/mfx/user/realname/";

    public interface RealNameCallback {
        void onSuccess();

        void onFailure(int code, String errorMsg);
    }

    public RealNameAuthPresenter(Context context) {
        super(context);
    }

    @Override
    public void requestAuthStatus(final AuthCallback callback) {
        // With no context nothing is sent, and the callback never hears back.
        if (context == null) {
            return;
        }
        new AuthStatusRequest(context).request(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The raw body goes to AuthCallback.onSuccess(String), which does the parsing of
                // the data object.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void submitAuthInfo(String name, String id, String code, final SubmitListener callback) {
        // submitKey holds the id number while the submit is in flight; each of the three outcomes
        // clears it before calling back.
        submitKey = id;
        request("submit", name, id).addParam("code", code).execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                submitKey = "";
                AuthEntity entity = null;
                try {
                    // Same parsing as AuthCallback.onSuccess(String); a reply without a usable
                    // data object counts as a failure.
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null) {
                        entity = new Gson().fromJson(data.toString(), AuthEntity.class);
                    }
                } catch (Exception e) {
                    entity = null;
                }
                if (entity != null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onFail("提交认证信息失败");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                submitKey = "";
                // A null or empty server message falls back to the default text.
                callback.onFail(errorMessage == null || errorMessage.isEmpty() ? "提交认证信息失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                submitKey = "";
                callback.onFail("网络出错");
            }
        });
    }

    /** 简化版实名：姓名与身份证号 */
    public void submitIdAuth(String name, String id, final RealNameCallback callback) {
        request("simple", name, id).execute(new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                callback.onSuccess();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A null code becomes 0, and a missing message falls back to the default text.
                callback.onFailure(errorCode != null ? errorCode : 0,
                        errorMessage == null || errorMessage.isEmpty() ? "实名认证失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                // No network is reported with code -1 and a fixed message, and the server is never
                // reached.
                callback.onFailure(-1, "当前没有网络,请检查网络设置");
            }
        });
    }

    private RequestAgent request(String path, String name, String id) {
        // Example: path "submit" is appended after the base URL's trailing slash. The caller may
        // add more parameters, such as code, before execute.
        return HttpClientFactory.create().url(URL + path).post().withCommonParams()
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("name", name)
                .addParam("cardNo", id)
                .addParam("businessToken", businessToken);
    }
}
