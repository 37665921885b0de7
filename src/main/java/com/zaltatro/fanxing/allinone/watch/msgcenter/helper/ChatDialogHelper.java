package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;

/**
 * Builds the dialogs of the chat page: the view over a transparent window of the given size,
 * placed by gravity and shown with the given window animation (not shown yet).
 */
public class ChatDialogHelper {

    private ChatDialogHelper() {
    }

    public static Dialog create(Activity activity, View view, int width, int height, int gravity,
            boolean cancelable, boolean canceledTouchOutside, int windowAnimationsStyleId) {
        Dialog dialog = DialogUtils.createDialog(activity, view, 0, 0, 0, 0, width, height,
                cancelable, canceledTouchOutside, null);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setWindowAnimations(windowAnimationsStyleId);
        }
        return dialog;
    }
}
