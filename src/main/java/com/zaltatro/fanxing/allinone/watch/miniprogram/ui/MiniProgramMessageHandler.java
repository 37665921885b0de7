/*
 * Bridges a live room page to the mini-program container. The constructor registers this object
 * with the container's IPC client, and onDestroy unregisters it. On room entry it first runs any
 * one-shot action carried in the activity's intent. When a floating widget exists, it then fetches
 * the star's running mini programs and shows them, recording their start times in its reporter.
 * Taps and closes from the widget go to MiniProgramLauncher and the reporter. IPC messages with
 * code 23 are checked and forwarded to the container.
 */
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
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.RunningListProtocol;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendWidgetHost;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramLauncher;
import com.zaltatro.fanxing.router.FALiveRoomConstant;

import java.util.List;

/**
 * Listens to mini program messages from construction until onDestroy.
 * In a room page (a LiveRoomUi) it is also the host of the room's floating widget of running mini
 * programs: it loads the star's running mini programs as the room is entered, and opens the one
 * tapped.
 */
public class MiniProgramMessageHandler extends LiveRoomMediaBase implements MPMessageListener, MPSuspendWidgetHost {

    private MPSuspendWidgetDelegate suspendWidget;
    /**
     * Created with false, so it uses room ids in its reports and tracks running mini programs.
     */
    private final MiniProgramReporter reporter = new MiniProgramReporter(false);

    public MiniProgramMessageHandler(Activity context, MediaManager mediaManager, boolean isFreeMode) {
        super(context, mediaManager);
        FampServiceLauncher.getContainer().getIpcClient().addListener(this);
        // Outside a LiveRoomUi the widget stays null, and only IPC messages and the enter-room
        // action are handled.
        if (context instanceof LiveRoomUi) {
            suspendWidget = new MPSuspendWidgetDelegate(context, mediaManager, this, (LiveRoomUi) context, false);
        }
    }

    @Override
    public void onEnterRoom(long roomId) {
        // Runs before the widget check, so the intent action works even without a widget.
        runEnterRoomAction(roomId);
        if (suspendWidget == null) {
            return;
        }
        new RunningListProtocol(getActivity()).getRunningList(LiveRoomConfig.getStarKugouId(), false, true,
                new NetworkCallbacks.ListCallback<MPRunningEntity>() {
                    @Override
                    public void onSuccess(List<MPRunningEntity> list) {
                        // The widget may be released by onDestroy before the response arrives. An
                        // empty list leaves the widget untouched.
                        if (suspendWidget == null || list == null || list.isEmpty()) {
                            return;
                        }
                        // Start times are recorded before showing, so a later close can be matched
                        // in removeRunning.
                        reporter.recordRunningList(list);
                        suspendWidget.showList(list);
                    }
                });
    }

    /**
     * The action that the room was entered with (KEY_MINI_PROGRAM_ACTION_FROM_H5), run once:
     * "openMiniApp" opens the mini program that it names.
     */
    private void runEnterRoomAction(long roomId) {
        Activity activity = getActivity();
        String json = activity != null ? activity.getIntent().getStringExtra(FALiveRoomConstant.KEY_MINI_PROGRAM_ACTION_FROM_H5) : null;
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The extra is removed before parsing, so a later onEnterRoom on the same intent does not
        // launch again.
        activity.getIntent().removeExtra(FALiveRoomConstant.KEY_MINI_PROGRAM_ACTION_FROM_H5);
        MPEnterRoomActionEntity action = GsonUtil.fromJson(json, MPEnterRoomActionEntity.class);
        if (action != null && "openMiniApp".equals(action.action) && action.params != null) {
            MiniProgramLauncher.launch(getActivity(), action.params.miniAppId, action.params.miniAppMode,
                    (int) roomId, action.params.matchId, null);
        }
    }

    @Override
    public void onMiniProgramOpen(MPRunningEntity entity) {
        MiniProgramLauncher.launch(entity.miniAppId, entity.appMode);
    }

    @Override
    public void onMiniProgramClosed(MPRunningEntity entity) {
        // Passes false, so no playcenter time is collected here. Only the start time is dropped,
        // and the total is reported if none remain running.
        reporter.removeRunning(entity.miniAppId, false);
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == 23) {
            handleIpcMessage(message);
        }
    }

    /**
     * Forwards only when an app id is given, that app exists and is active, and a non-empty param
     * is present; otherwise the message is ignored.
     */
    private void handleIpcMessage(Message message) {
        Bundle data = message.getData();
        final String appId = data.getString("ipc_app_id");
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        FampInstance miniApp = FampServiceLauncher.getContainer().getApp(appId);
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
        if (suspendWidget != null) {
            suspendWidget.release();
            suspendWidget = null;
        }
        // Unregistering stops the container from calling into this object after destroy.
        FampServiceLauncher.getContainer().getIpcClient().removeListener(this);
    }
}
