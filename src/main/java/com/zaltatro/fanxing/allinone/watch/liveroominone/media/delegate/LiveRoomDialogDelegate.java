package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Dialog;

import com.zaltatro.fanxing.allinone.common.base.BaseHost;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.dialog.BaseDialogDelegate;

/**
 * 直播间里的对话框模块，跟随房间：模块初始化后到隐藏或销毁前处于 active，进房时 subscribe
 * 订阅房间的 socket 消息。
 */
public class LiveRoomDialogDelegate extends BaseDialogDelegate {

    protected Dialog dialog;
    /** Set up and not hidden: the module may show its dialog. */
    protected boolean active;

    public LiveRoomDialogDelegate(BaseHost host) {
        super(host);
    }

    @Override
    protected Dialog getShownDialog() {
        return dialog;
    }

    @Override
    public void onInit() {
        super.onInit();
        active = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        active = !hidden;
    }

    /** The room entered: subscribes the room's socket messages the module takes. */
    public void subscribe(long roomId) {
    }

    /** The room's panel that holds the module is on screen. */
    protected boolean isPanelVisible() {
        return !hidden && !isHostFinishing();
    }

    /** The module's dialog is on screen. */
    protected boolean isRemindPending() {
        return isShowing();
    }

    /** Closes what the module shows, as the room is left or hidden. */
    protected void resetState() {
        dismissDialog();
    }

    @Override
    public void clearDialog() {
        dialog = null;
    }

    @Override
    public void onDestroy() {
        active = false;
        super.onDestroy();
    }
}
