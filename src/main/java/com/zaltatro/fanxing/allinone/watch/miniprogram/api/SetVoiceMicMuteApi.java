/*
 * Forwards a mini program's mic-mute flag to the container over IPC, building and sending the
 * message on a ThreadHelper worker.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.message.IpcMessageFactory;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseMPApi;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;

import org.json.JSONObject;

public class SetVoiceMicMuteApi extends BaseMPApi {

    @Override
    public String getApiName() {
        return "setVoiceMicMute";
    }

    @Override
    public void invoke(final JSONObject json, final ApiCallback callback) {
        String appId = json.optString("api_app_id");
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // invoke returns at once; the message is built and sent on the worker, and the callback
        // fires from there.
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // A missing or non-boolean "enable" reads as false.
                final boolean enable = json.optBoolean("enable", false);
                // 通过IPC传递数据
                Message mMessage = IpcMessageFactory.obtain("CONTAINER_ID");
                // The app id and flag travel in the message's data bundle under "ipc_app_id" and
                // "ipc_param", with what set to 33.
                mMessage.what = 33;
                Bundle data = mMessage.getData();
                data.putString("ipc_app_id", appId);
                data.putBoolean("ipc_param", enable);
                FampServiceLauncher.getContainer().getIpcClient().sendMessage(mMessage);
                // Success means the message was handed to the IPC client, not that the mic state
                // was confirmed.
                if (callback != null) {
                    callback.onSuccess("");
                }
            }
        });
    }
}
