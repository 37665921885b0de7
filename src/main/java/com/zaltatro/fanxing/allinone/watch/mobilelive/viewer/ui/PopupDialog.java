/*
 * A bottom panel of the star's live screen: a subclass supplies getContentView, and the
 * createDialog and createPopup variants wrap that view through buildDialog. Each variant wires a
 * different close callback: onDialogDismissed, onDetach, or the onPopupShown and onPopupHidden
 * pair. show() swaps in popupDialog when a subclass has set it, so the base show displays that
 * dialog. createPopup only returns its dialog, so the caller must store it in popup before
 * showPopup or hidePopup do anything. onReset closes the panel when the room changes.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;

/**
 * 开播间里从底部弹出的一个面板：内容视图由子类给出（getContentView），用 createDialog 建好放进
 * popupDialog 后 show；消息经 {@link ViewerDialogParams} 交给开播页面。
 */
public class PopupDialog extends LiveRoomDelegate {

    protected final ViewerDialogParams viewerParams;
    protected Dialog popupDialog;

    public PopupDialog(Activity activity, ViewerDialogParams params) {
        super(activity, params);
        this.viewerParams = params;
    }

    /** 在底部以给定宽高显示内容视图的对话框，点外面可关闭 */
    protected Dialog createDialog(int width, int height) {
        Dialog d = buildDialog(getContentView(), width, height, Gravity.BOTTOM, true, true, 0);
        d.setCanceledOnTouchOutside(true);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                onDialogDismissed();
            }
        });
        // The panel that dismissPanel closes.
        baseDialog = d;
        return d;
    }

    /**
     * 在底部以给定宽高显示内容视图的对话框（dim：背后变暗；cancelable：点外面可关闭）；关闭时告知
     * onDetach
     */
    protected Dialog createDialog(int width, int height, boolean dim, boolean cancelable) {
        // Unlike the two-argument form, this one does not set baseDialog, and its dismiss listener
        // reports onDetach instead of onDialogDismissed.
        Dialog d = buildDialog(getContentView(), width, height, Gravity.BOTTOM, dim, true, 0);
        d.setCanceledOnTouchOutside(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                onDetach();
            }
        });
        return d;
    }

    protected View findView(View root, int id) {
        return root.findViewById(id);
    }

    /** 页面已不可用，或本面板已销毁：请求的回答不再显示 */
    public boolean isDetached() {
        return isHostInvalid() || isDestroyed();
    }

    @Override
    public void show() {
        // popupDialog replaces dialog only when a subclass has stored one; otherwise the base show
        // uses whatever dialog already holds.
        if (popupDialog != null) {
            dialog = popupDialog;
        }
        super.show();
    }

    /** The panel that createPopup builds, shown by showPopup and closed by hidePopup. */
    protected Dialog popup;

    /** 在底部以给定宽高显示内容视图的面板，点外面可关闭；开合时告知 onPopupShown / onPopupHidden */
    protected Dialog createPopup(int width, int height) {
        Dialog d = buildDialog(getContentView(), width, height, Gravity.BOTTOM, true, true, 0);
        d.setCanceledOnTouchOutside(true);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                onPopupShown();
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                onPopupHidden();
            }
        });
        return d;
    }

    public void showPopup() {
        // Skipped when the host is invalid, since Android rejects showing a dialog over a finished
        // activity.
        if (popup != null && !isHostInvalid()) {
            popup.show();
        }
    }

    public void hidePopup() {
        // The isShowing check avoids dismissing a panel that was never shown or is already closed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    protected void onPopupShown() {
    }

    protected void onPopupHidden() {
    }

    /** The screen's room: a panel that takes the room's socket messages subscribes here. */
    public void registerSocket(long roomId) {
    }

    /** 换房间时收起面板 */
    @Override
    public void onReset() {
        // Does not call super.onReset; it only dismisses the panel.
        dismiss();
    }
}
