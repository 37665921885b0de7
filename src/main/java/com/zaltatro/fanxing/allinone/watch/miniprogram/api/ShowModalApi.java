/*
 * Shows a text modal for an active mini program only after the server's sensitive-word check
 * approves the content. A missing app id, a missing instance or an inactive instance ends the call
 * silently. Empty content returns 100004. Check failures and network errors go to the callback and
 * to APM step "01".
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.SensitiveDetectProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPSensitiveDetectResultEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramApmReporter;

import org.json.JSONObject;

public class ShowModalApi extends BaseMPApi {

    @Override
    public String getApiName() {
        return "showModal";
    }

    @Override
    public void invoke(JSONObject json, final ApiCallback callback) {
        final String appId = json.optString("api_app_id");
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        FampInstance instance = FampServiceLauncher.getContainer().findInstance(appId);
        if (instance == null) {
            return;
        }
        //非活跃状态调用不弹
        if (!instance.getContext().isActive()) {
            return;
        }

        final String content = json.optString("content");
        // optString yields an empty string for a missing key, so absent content also takes this
        // branch.
        if (TextUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onError(100004, "缺少关键参数");
            }
            return;
        } else {
            // 敏感词检测，结果为true时弹窗展示
            new SensitiveDetectProtocol().detectSensitiveWords(appId, content, new NetworkCallback<MPSensitiveDetectResultEntity>() {
                @Override
                public void onSuccess(MPSensitiveDetectResultEntity response) {
                    // The modal, the success callback and the success report happen only when a
                    // response exists and its result is true.
                    if (response != null && response.result) {
                        // The content is shown with "我知道了" as the button text and an empty second
                        // text. No modal callback is passed, so the caller's success does not wait
                        // for the user.
                        FampServiceLauncher.getContainer().showModal(FanxingAppFacade.getContext(), content, "我知道了", "", true, null);
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                        //action_01 获取敏感词成功
                        MiniProgramApmReporter.reportSuccess(appId, getApiName(), "01");
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (callback != null) {
                        // The server's code and message pass through unchanged.
                        callback.onError(errorCode, errorMessage);
                    }
                    //action_01 获取敏感词失败
                    MiniProgramApmReporter.reportFail(appId, getApiName(), "01", errorCode, errorMessage);
                }

                @Override
                public void onNetworkError() {
                    if (callback != null) {
                        // Network failure maps to 100002, the same code SendSocketMessageApi uses
                        // when there is no network.
                        callback.onError(100002, "无网络");
                    }
                    //action_01 获取敏感词链接失败
                    MiniProgramApmReporter.reportNetworkError(appId, getApiName(), "01");
                }

            });
        }
    }
}
