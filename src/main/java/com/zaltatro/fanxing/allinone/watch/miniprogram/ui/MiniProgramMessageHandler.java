package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.FampInstance;
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher;
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPMessageListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;

/**
 * Listens to mini program messages from construction until onDestroy.
 */
public class MiniProgramMessageHandler extends LiveRoomMediaBase implements MPMessageListener {

    public MiniProgramMessageHandler(Activity context, MediaManager mediaManager, boolean isFreeMode) {
        super(context, mediaManager);
        FampServiceLauncher.getContainer().getIpcClient().addListener(this);
    }

    @Override
    public void onMessage(Message message) {
        // Only messages with what 23 carry IPC parameters.
        if (message.what == 23) {
            handleIpcMessage(message);
        }
    }

    private void handleIpcMessage(Message message) {
        Bundle data = message.getData();
        final String appId = data.getString("ipc_app_id");
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        FampInstance miniApp = FampServiceLauncher.getContainer().getApp(appId);
        // Parameters are forwarded only to a mini app that exists and is showing.
        if (miniApp == null || !miniApp.getContext().isActive()) {
            return;
        }

        String param = data.getString("ipc_param");
        if (TextUtils.isEmpty(param)) {
            return;
        }


        FampServiceLauncher.getContainer()
                .dispatchIpcParam(getActivity(), param);
    }


    @Override
    public void onReset() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the dispatcher stops calling this handler after destroy.
        FampServiceLauncher.getContainer().getIpcClient().removeListener(this);
    }
}
