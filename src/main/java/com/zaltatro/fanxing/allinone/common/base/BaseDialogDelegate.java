package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同；弹窗型的代理用 createDialog 建出 dialog，
 * 内容来自 createContentView。
 */
public class BaseDialogDelegate extends MessageFactory {

    protected Dialog dialog;
    /** The content that a subclass inflates once and keeps for each showing of the dialog. */
    protected View contentView;

    public BaseDialogDelegate(Activity activity) {
        super(activity);
    }

    public BaseDialogDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }

    /** The dialog's content; rootView holds it once createDialog has run. */
    protected View createContentView() {
        return getContentView();
    }

    /** The dialog's content, under the name most dialogs give it. */
    protected View getContentView() {
        return null;
    }

    /** Called when the dialog has closed, however it was closed. */
    protected void onDialogDismiss(DialogInterface dialog) {
        onDismiss();
    }

    /** The same hook without the dialog. */
    protected void onDismiss() {
    }

    /** Called when the dialog has closed, after onDialogDismiss. */
    protected void onDialogDismissed() {
    }

    /** Called when the dialog has come on screen. */
    protected void onDialogShown() {
    }

    /** The dialog window itself; a subclass may hand back its own kind of Dialog. */
    public Dialog onCreateDialog(int theme) {
        return new Dialog(getHostActivity(), theme);
    }

    protected Dialog createDialog(int width, int height, int gravity, boolean cancelable, boolean canceledOnTouchOutside) {
        rootView = createContentView();
        dialog = onCreateDialog(0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (rootView != null) {
            dialog.setContentView(rootView);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDialogDismiss(d);
                onDialogDismissed();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                onDialogShown();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = gravity;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /** A panel at the bottom of the screen; a touch outside closes it when it is cancelable. */
    protected Dialog createDialog(int width, int height, boolean cancelable) {
        return createDialog(width, height, Gravity.BOTTOM, cancelable, cancelable);
    }

    /** A panel at the bottom of the screen. */
    protected Dialog createDialog(int width, int height, boolean cancelable, boolean canceledOnTouchOutside) {
        return createDialog(width, height, Gravity.BOTTOM, cancelable, canceledOnTouchOutside);
    }

    public boolean isActivityFinishing() {
        return getHostActivity() == null || getHostActivity().isFinishing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the share dialog. */
    public void dismissShare() {
        dismiss();
    }

    public void hideDialog() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** An inactive delegate counts as paused until it is made active again. */
    public void setActive(boolean active) {
        if (active) {
            onResume();
        } else {
            onPause();
        }
    }
}
