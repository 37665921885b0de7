/*
 * Permission rationale object, built through PermissionDialogBuilder, that is also the tip dialog
 * shown at the top of the screen during a permission request. As a PermissionNameMapper it groups
 * requests by a hash of its title and message. Its rationale step goes straight to the system
 * request. show builds a new PermissionTipDialog on each call and keeps it so that dismiss can
 * close it.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.common.permission.RequestController;
import com.zaltatro.common.permission.record.PermissionNameMapper;
import com.zaltatro.common.widget.PermissionTipDialog;
import com.zaltatro.fanxing.allinone.common.helper.PermissionTipHelper;
import com.zaltatro.fanxing.allinone.common.utils.MD5Util;

import java.util.List;

public class PermissionDialog extends PermissionNameMapper<List<String>> implements PermissionTipHelper.PermissionCallback {

    /**
     * Set only through the builder, since the constructor is private.
     */
    private String title, message;
    private boolean cancelable;
    private int style;
    private PermissionTipDialog dialog;


    private PermissionDialog() {

    }

    @Override
    public String toGroupName(List<String> strings) {
        // Ignores the permission list: two dialogs with the same title and message get the same
        // group name, whatever permissions they cover.
        return MD5Util.getMd5(title + message);
    }

    @Override
    public void showRationale(Context context, List<String> data, RequestController controller) {
        // Shows no rationale UI and moves straight on to the request.
        controller.requestPermissions();
    }

    @Override
    public void show(Activity activity) {
        // Each call replaces the stored reference, so dismiss closes only the most recently shown
        // dialog.
        dialog = PermissionTipDialog.builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setStyle(style).build();
        Window window = dialog.getWindow();
        // Full width and content height, anchored to the top with the dim layer removed, so the
        // screen below stays visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    @Override
    public void dismiss() {
        // Does nothing when show was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Writes straight into a single PermissionDialog and build returns that same instance, so
     * setters called after build still change it; the activity argument is not used.
     */
    public static class PermissionDialogBuilder {
        private PermissionDialog dialog;

        public PermissionDialogBuilder(Activity activity) {
            dialog = new PermissionDialog();
        }

        public PermissionDialogBuilder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public PermissionDialogBuilder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public PermissionDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public PermissionDialogBuilder setStyle(int style) {
            dialog.style = style;
            return this;
        }

        public PermissionDialog build() {
            return dialog;
        }
    }
}
