/*
 * Dialog panel whose content is the subclass's getPanelView, falling back to the delegate's own
 * content view. The dialog's cancel and outside-touch behaviour come from overridable hooks.
 * onPanelShow fires from the dialog's show listener and onPanelHide from dismissPanel.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;

/**
 * 直播间里以对话框弹出的面板：内容为子类的 getPanelView()，显示时回调 onPanelShow，收起时回调 onPanelHide；
 * 面板发出的事件（消息）交给直播间页面。
 */
public class LiveRoomBasePanel extends LiveRoomDelegate {

    public LiveRoomBasePanel(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
    }

    /** 面板的视图 */
    protected View getPanelView() {
        return null;
    }

    @Override
    protected View getContentView() {
        // A subclass that returns null from getPanelView gets LiveRoomDelegate's content view.
        View view = getPanelView();
        return view != null ? view : super.getContentView();
    }

    /** 返回键能否关闭面板 */
    protected boolean isCancelable() {
        return true;
    }

    /** 点面板外能否关闭面板 */
    protected boolean isOutsideTouchable() {
        return true;
    }

    /** 面板的种类，直播间按它区分同时弹出的面板 */
    protected int getPanelType() {
        return 0;
    }

    /** 给定宽高、在底部装下面板视图的对话框 */
    @Override
    protected Dialog createDialog(int width, int height) {
        Dialog d = createDialog(width, height, isOutsideTouchable());
        d.setCancelable(isCancelable());
        // The show listener calls onPanelShow each time the dialog is shown, not once per panel.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                onPanelShow();
            }
        });
        return d;
    }

    public void onPanelShow() {
    }

    public void onPanelHide() {
    }

    /** 收起面板 */
    @Override
    public void dismissPanel() {
        super.dismissPanel();
        // The dialog is dismissed only while it is showing, but onPanelHide runs on every call,
        // even when nothing was shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        onPanelHide();
    }

    /** 把事件交给直播间页面 */
    public void dispatchEvent(Message msg) {
        sendMessage(msg);
    }

    public static Message createEvent(int what) {
        // The message carries only what; a panel that needs a payload fills in its fields before
        // dispatchEvent.
        return MessageFactory.obtainMessage(what);
    }
}
