/*
 * Adds overloads on top of DialogUtils, most of which forward straight to inherited helpers.
 * showMessageDialog shows a one-button message through showInternal and then lets a styler restyle
 * its positive button, but only when the result is an AlertDialog. The private constructor keeps
 * other classes from extending this one, unlike its parents.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 确认对话框工具的另一个名字（与 DialogUtils 相同），另有自定义内容对话框的设置
 */
public class DialogUtils2 extends DialogUtils {

    private DialogUtils2() {
    }

    public static Dialog showCustomDialog(Context context, View contentView, Builder builder, DialogClickListener listener) {
        return showDialog(context, contentView, builder, listener);
    }

    /** 用 contentView 中的 okId、cancelId 作为按钮，建好并显示 */
    public static Dialog createConfirmDialog(Context context, View contentView, int okId, int cancelId,
                                             DialogClickListener listener) {
        return createViewDialog(context, contentView, okId, cancelId, listener);
    }

    public static Dialog showTipsDialog(Context context, CharSequence title, CharSequence message, CharSequence okText,
                                        boolean cancelable, DialogClickListener listener) {
        // A null cancel text is passed, and cancelable is used for both the back key and outside
        // touches.
        return showInternal(context, title, message, okText, null, cancelable, cancelable, listener);
    }

    /** 单按钮的消息框，styler 可改按钮样式 */
    public static Dialog showMessageDialog(Activity activity, CharSequence title, CharSequence message,
                                           DialogViewStyler styler) {
        Dialog dialog = showInternal(activity, title, message, null, null, true, true, null);
        // The instanceof check is also false for null, so a null result from showInternal is
        // returned as it is, with the styler never called.
        if (dialog instanceof android.app.AlertDialog && styler != null) {
            TextView button = ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                styler.styleButton(button);
            }
        }
        return dialog;
    }

    public static Dialog showMessage(Activity activity, CharSequence message) {
        return showInternal(activity, null, message, null, null, true, true, null);
    }

    public static Dialog showMessage(Activity activity, int messageRes) {
        // A null activity returns null before any resource lookup; getText keeps any styling in
        // the string resource.
        return activity == null ? null : showMessage(activity, activity.getText(messageRes));
    }
}
