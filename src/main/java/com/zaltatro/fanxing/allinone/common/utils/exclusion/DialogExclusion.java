/*
 * Lets a dialog that shows itself take part in ExclusionManager's mutual exclusion. addDialog
 * stores the dialog, marks the wrapper active if the dialog is non-null and registers it, so
 * queued tasks wait. onDialogDismiss clears the flag and unregisters the wrapper, which lets the
 * manager show the next queued task. The flag is guarded by this object's lock, and the manager is
 * called outside that lock.
 */
package com.zaltatro.fanxing.allinone.common.utils.exclusion;

import android.content.DialogInterface;

/**
 * 把一个自行显示的弹窗纳入弹窗互斥：{@link #addDialog} 后它处于活动状态，其他排队的弹窗等待；
 * 弹窗关闭时调用 {@link #onDialogDismiss()} 结束活动，排队的弹窗随后显示。
 */
public class DialogExclusion implements ExclusionComponent {
    private final Object owner;
    private Object dialog;
    private boolean active;

    public DialogExclusion(Object owner) {
        this.owner = owner;
    }

    public void addDialog(Object dialog) {
        synchronized (this) {
            this.dialog = dialog;
            active = dialog != null;
        }
        ExclusionManager.getInstance().register(this);
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }

    /** 弹窗已关闭：结束活动并让排队的弹窗显示。 */
    public void onDialogDismiss() {
        synchronized (this) {
            active = false;
        }
        ExclusionManager.getInstance().unregister(this);
    }

    /** 请求关闭弹窗（弹窗是 DialogInterface 时直接关闭），并结束活动。 */
    public void requestDismiss() {
        Object d;
        synchronized (this) {
            d = dialog;
        }
        // A dialog that is not a DialogInterface is not closed here, but the wrapper still stops
        // being active.
        if (d instanceof DialogInterface) {
            ((DialogInterface) d).dismiss();
        }
        onDialogDismiss();
    }
}
