package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;

/**
 * 确认对话框工具的另一个名字，与 DialogCallbacks 相同
 */
public class DialogUtils extends DialogUtil {

    public interface OnConfirmListener extends DialogClickListener {
        /** 对话框显示时的按键，返回 true 表示已处理 */
        default boolean handleKeyDown(int keyCode) {
            return false;
        }
    }

    public interface DialogListener extends DialogClickListener {
    }

    /** 内容文字的 View 建好后回调 */
    public interface ContentViewCallback {
        void onContentView(TextView contentView);
    }

    protected DialogUtils() {
    }

    public static Dialog showEmoticonVipDialog(final android.content.Context context) {
        return showInternal(context, null, "开通VIP后才能使用该表情", "去开通", "取消", true, true, new DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                AppActivities.open(context);
            }
        });
    }

    /** 标题加一段说明文字的对话框；文字的 View 建好后交给 callback 修饰 */
    public static Dialog showContentDialog(Activity activity, String title, String content, ContentViewCallback callback) {
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        if (callback != null) {
            callback.onContentView(contentView);
        }
        Dialog dialog = new android.app.AlertDialog.Builder(activity).setTitle(title).setView(contentView)
                .setPositiveButton("知道了", null).create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** 提示开通 VIP，确定时打开 VIP 开通页 */
    public static Dialog showVipDialog(final Activity activity) {
        return showInternal(activity, null, "开通VIP后才能使用", "去开通", "取消", true, true, new DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                AppActivities.open(activity);
            }
        });
    }

    /**
     * Shows the view in a dialog over a transparent window, the view set in by the given margins
     * (pixels); the key listener, when given, sees the dialog's keys.
     */
    public static Dialog createDialog(Context context, View view, int marginLeft,
            int marginTop, int marginRight, int marginBottom, DialogInterface.OnKeyListener keyListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        container.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        container.addView(view);
        dialog.setContentView(container);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The view set in by the given margins (pixels) over a transparent window of the given size,
     * not shown; the key listener, when given, sees the dialog's keys.
     */
    public static Dialog createDialog(Context context, View view, int marginLeft, int marginTop,
            int marginRight, int marginBottom, int width, int height, boolean cancelable,
            boolean cancelOnTouchOutside, DialogInterface.OnKeyListener keyListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        container.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        container.addView(view);
        dialog.setContentView(container);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(width, height);
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /** 带转圈与文字的加载对话框，建好不显示 */
    public static Dialog createLoadingDialog(Context context, CharSequence message) {
        return new DialogBuilder(context, 0).setMessage(message).create();
    }
}
