/*
 * Forwards a mini program's socket message to MPSocketManager after checking that the app exists,
 * the device has network, and binary data is allowed for it. The message type is chosen from the
 * "type" field. The caller gets success as soon as the send has been handed off.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.core.context.FampContext;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.socket.MPSocketManager;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.utils.kugou.NetworkUtils;

import org.json.JSONObject;

/**
 * 发送socket消息api
 */
public class SendSocketMessageApi extends BaseMPApi {

    @Override
    public String getApiName() {
        return "sendSocketMessage";
    }

    @Override
    public void invoke(JSONObject json, ApiCallback callback) {
        // A missing app id, instance, context or MPInfo ends the call silently without touching
        // the callback.
        String appId = json.optString("api_app_id");
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        FampInstance instance = FampServiceLauncher.getContainer().findInstance(appId);
        if (instance == null) {
            return;
        }
        FampContext context = instance.getContext();
        if (context == null) {
            return;
        }
        MPInfo mpInfo = context.getMPInfo();
        if (mpInfo == null) {
            return;
        }

        // 未连接到网络
        if (!NetworkUtils.isNetworkAvailable(FanxingAppFacade.getContext())) {
            // Only the offline case and the binary refusal report errors, and the callback may be
            // null on every path.
            if (callback != null) {
                callback.onError(100002, "无网络");
            }
            return;
        }

        String type = json.optString("type");
        if (!TextUtils.isEmpty(type)) {
            // Lowercasing makes "ArrayBuffer" and "arraybuffer" match the same case.
            type = type.toLowerCase();
        }
        String messageData = json.optString("data");
        FaLogger.debug("MPSocket", "MPClientSendSocketMessageApi call type:" + type + "    messageData:" + messageData);
        // The default of 1 also covers an empty or unknown type, so "blob" is sent as type 1; only
        // "arraybuffer" selects 2.
        int messageType = 1;
        switch (type) {
            case "string":
                messageType = 1;
                break;
            case "arraybuffer":
                messageType = 2;
                break;
        }

        // 发送arraybuffer类型（2进制数据）只允许官方小程序，或配置开启时
        if (messageType == 2 && !mpInfo.isOfficial() && !AppConstants.isArrayBufferSocketEnabled()) {
            // Binary is refused with 104004 unless the mini program is official or the global
            // switch is on; string messages skip this check.
            if (callback != null) {
                callback.onError(104004, "发送数据类型不支持arraybuffer");
            }
            return;
        }

        // The same callback is passed to the manager, and success is then sent here right after
        // send returns, whatever the delivery outcome.
        MPSocketManager.getInstance().send(appId, messageData, messageType, callback);

        if (callback != null) {
            callback.onSuccess("");
        }
    }
}
