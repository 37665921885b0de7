/*
 * Asks the server about the device's account through CoreProtocol and boils the outcome down to
 * one boolean for CheckCallback. On success, the body's data object, or the whole body when there
 * is none or it isn't JSON, goes to parseResponse, and its answer goes to onResult. A refusal or
 * network error gives onResult(false) without parseResponse being called.
 */
package com.zaltatro.fanxing.core.modul.user.task;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONObject;

/**
 * 查询本机是否有可一键登录的酷狗账号：答复的 data（没有 data 时为整个答复）交给 CheckCallback.parseResponse，
 * 其结果交给 onResult；请求失败时 onResult(false)
 */
public class KgAccountCheckTask {
    private static final String PATH = "/mfx/login/kugou/account/check";

    public interface CheckCallback {
        /** @return 是否为可登录的酷狗账号 */
        boolean parseResponse(String result);

        void onResult(boolean kgLogin);
    }

    /**
     * Named activity but any Context works; it only builds the CoreProtocol.
     */
    private final Context activity;
    private final CheckCallback callback;

    public KgAccountCheckTask(Context activity, CheckCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute() {
        new CoreProtocol(activity).requestApi(PATH, new JSONObject(), new RequestCallback2() {
            @Override
            public void onSuccess(String body) {
                String result = body;
                try {
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null) {
                        result = data.toString();
                    }
                } catch (Exception e) {
                    // Not JSON: parseResponse gets the text as it came.
                }
                // A null body ends in onResult(false), because the JSON parse throws and result
                // keeps the null.
                callback.onResult(result != null && callback.parseResponse(result));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onResult(false);
            }

            @Override
            public void onNetworkError() {
                callback.onResult(false);
            }
        });
    }
}
