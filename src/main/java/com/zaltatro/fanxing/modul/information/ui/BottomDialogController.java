/*
 * Shows a dialog anchored to the bottom of the screen, whose content view each subclass builds in
 * createContentView. showDialogWithOptions dismisses any previous dialog and builds a new one
 * through createDialog. It then routes the dialog's show and dismiss events to the onDialogShown
 * and onDialogDismissed hooks. It returns the dialog without showing it, so the caller must call
 * show() itself. The single dialog field is shared by the hide, dismiss and query methods and by
 * onHostDestroy.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.modul.me.ui.BaseUiDelegate;
import com.zaltatro.fanxing.res.ResourceIds;

public abstract class BottomDialogController extends BaseUiDelegate {
    /**
     * The most recent dialog; it is replaced on each showDialogWithOptions call and is never set
     * back to null.
     */
    protected Dialog dialog;

    public BottomDialogController(Activity activity) {
        super(activity);
    }

    /**
     * 创建底部对话框
     *
     * @param width               对话框宽度
     * @param height              对话框高度
     * @param showBackgroundColor 背景是否显示灰色
     */
    protected Dialog showDialog(int width, int height, boolean showBackgroundColor) {
        return showDialogWithOptions(width, height, showBackgroundColor, false);
    }

    /**
     * 创建底部对话框
     *
     * @param width               对话框宽度
     * @param height              对话框高度
     * @param showBackgroundColor 背景是否显示灰色
     * @param useTransparent      是否背景用透明色
     */
    protected Dialog showDialogWithOptions(int width, int height, boolean showBackgroundColor, boolean useTransparent) {
        // The listeners are cleared before dismissing, so tearing down the old dialog does not
        // call onDialogDismissed for it.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.setOnShowListener(null);
        }
        dismissDialog();
        View view = createContentView();
        // A View may have only one parent, and setContentView would fail on a view still attached
        // elsewhere, such as one reused from the previous dialog, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog = createDialog(view, width, height, Gravity.BOTTOM, showBackgroundColor, useTransparent);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDialogDismissed();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                onDialogShown();
            }
        });
        return dialog;
    }

    protected abstract View createContentView();

    protected Dialog createDialog(View contentView, int width, int height, int gravity, boolean showBackgroundColor, boolean useTransparent) {
        Dialog dialog = new Dialog(activity, ResourceIds.StyleIds.bottom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!showBackgroundColor) {
            // The bitwise AND-NOT clears only the dim flag and keeps the other window flags; when
            // showBackgroundColor is true, the style's flags stay as they are.
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        lp.gravity = gravity;
        // These are raw LayoutParams values, so MATCH_PARENT or WRAP_CONTENT work as well as pixel
        // sizes.
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);

        if (useTransparent) {
            // Color 0 is fully transparent, so only the content view is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    protected void onDialogDismissed() {

    }

    protected void onDialogShown() {

    }

    public void hideDialog() {
        if (dialog != null) {
            // hide keeps the instance, so it can be shown again later, while isDialogShowing
            // returns false until then.
            dialog.hide();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed host.
        dismissDialog();
    }
}
