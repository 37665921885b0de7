/*
 * Base class for dialogs whose content a subclass supplies. setWindowSize builds the Dialog on its
 * first call, and every call sets the window's width, height and gravity. Until that first call
 * dialog is null, so isShowing returns false and hide does nothing. Showing and dismissing are
 * passed on to the overridable onShow and onDismiss hooks.
 */
package com.zaltatro.fanxing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：setWindowSize 时用子类 createView 的内容建好对话框，显示、关闭时回调 onShow / onDismiss
 * （关闭回调不依赖对话框的 OnDismissListener，子类可以另设）。
 */
public abstract class FxBaseDialog {
    protected final Activity activity;
    /**
     * Stays null until setWindowSize runs; it is then created once and reused.
     */
    protected Dialog dialog;

    public FxBaseDialog(Activity activity) {
        this.activity = activity;
    }

    protected abstract android.view.View createView();

    protected Context getContext() {
        return activity;
    }

    /** 宽高为像素或 ViewGroup.LayoutParams 的值；bottom 为 true 时贴底，否则居中 */
    protected void setWindowSize(int width, int height, boolean bottom) {
        if (dialog == null) {
            dialog = new Dialog(activity) {
                @Override
                public void dismiss() {
                    // onDismiss fires only when a dialog that was showing actually closes, so
                    // repeated dismiss calls report it once.
                    boolean wasShowing = isShowing();
                    super.dismiss();
                    if (wasShowing) {
                        FxBaseDialog.this.onDismiss(this);
                    }
                }
            };
            // Android requires this feature request to come before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // createView runs only here, once for each instance.
            dialog.setContentView(createView());
            // Replacing this listener elsewhere would stop onShow from being called.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    FxBaseDialog.this.onShow(d);
                }
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            // Only the vertical placement is chosen, either anchored to the bottom or centred.
            lp.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    protected boolean isActivityFinished() {
        return activity == null || activity.isFinishing();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    protected void onShow(DialogInterface dialog) {
    }

    protected void onDismiss(DialogInterface dialog) {
    }
}
