/*
 * Builds a Dialog around the subclass's content view on the first getDialog or initDialog call,
 * then keeps and reuses it. The size, gravity and fullscreen choice of that first call therefore
 * hold for the panel's whole life. The dialog's show and dismiss events are passed on to the
 * onShow and onDismiss hooks. Before any dialog exists, dismiss and dismissPanel do nothing and
 * isShowing returns false.
 */
package com.zaltatro.fanxing.allinone.watch.common.panel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 面板基类：把子类的内容 View 放进对话框里显示，显示、关闭时回调 onShow / onDismiss。
 * 对话框由 createDialog 创建（子类可换成自己的对话框），第一次 getDialog 时建好并复用。
 */
public abstract class AbsDialogPanel {
    protected final Activity activity;
    protected View contentView;
    protected Dialog dialog;
    /**
     * Defaults to true. It is read only while the window is first set up, so changing it after the
     * dialog exists does not touch that window.
     */
    private boolean fullScreen = true;

    public AbsDialogPanel(Activity activity) {
        this.activity = activity;
    }

    protected abstract View getContentView();

    protected Context getContext() {
        return activity;
    }

    protected Context getActivityContext() {
        return activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    /** 全屏面板的窗口盖住状态栏 */
    protected boolean isFullScreen() {
        return fullScreen;
    }

    /** Builds the dialog as getDialog does; fullScreen false keeps the status bar shown. */
    protected void initDialog(int width, int height, boolean center, boolean fullScreen) {
        // Set before getDialog because getDialog reads isFullScreen while it builds the window.
        this.fullScreen = fullScreen;
        getDialog(width, height, center);
    }

    /**
     * The default dialog only drops the title bar. getDialog then sets the window's gravity
     * itself, whatever an override does with the value passed in.
     */
    protected Dialog createDialog(int gravity) {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    /**
     * 宽高为 ViewGroup.LayoutParams 的值（-1 铺满，-2 包裹）；center 为 true 时居中，否则贴底。
     */
    protected Dialog getDialog(int width, int height, boolean center) {
        // Only the first call builds the dialog; later arguments are ignored. For example,
        // getDialog(-1, -2, false) followed by getDialog(-2, -2, true) still returns the
        // full-width dialog pinned to the bottom.
        if (dialog == null) {
            int gravity = center ? Gravity.CENTER : Gravity.BOTTOM;
            dialog = createDialog(gravity);
            View view = getContentView();
            // A view can have only one parent, and Android throws IllegalStateException when a
            // child that already has one is added again. Detaching it first lets a content view
            // that was shown elsewhere be reused.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;
                // Repeats the gravity passed to createDialog, so the window is placed the same way
                // even if an override ignored that value.
                lp.gravity = gravity;
                window.setAttributes(lp);
                if (isFullScreen()) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            // Both listeners are set only on the first build, so every show and dismiss of the
            // reused dialog reaches the hooks.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    AbsDialogPanel.this.onShow();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    AbsDialogPanel.this.onDismiss();
                }
            });
        }
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissPanel() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }
}
