/*
 * Extends DialogUtil with fixed-text prompts, plain content and link dialogs, and several ways to
 * host a caller's view in a dialog. Some methods forward to helpers inherited from the parent
 * classes. The rest build an android Dialog directly: they request no title, set the view as
 * content and make the window background transparent. Then they adjust size, position, dimming and
 * cancel rules. show, showContentDialog and the seven-argument createDialog skip show() while an
 * Activity context is finishing, but still return the unshown dialog. The eleven-argument
 * createDialog leaves showing to the caller. releaseWindow is a separate step for clearing a
 * window that is no longer used.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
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

    /**
     * The default handleKeyDown reports every key as not handled; implementers override it only
     * for keys they consume.
     */
    public interface OnConfirmListener extends DialogClickListener {
        /** 对话框显示时的按键，返回 true 表示已处理 */
        default boolean handleKeyDown(int keyCode) {
            return false;
        }
    }

    /**
     * Declares nothing of its own, so any DialogListener can be passed wherever a
     * DialogClickListener is expected.
     */
    public interface DialogListener extends DialogClickListener {
    }

    /** 内容文字的 View 建好后回调 */
    public interface ContentViewCallback {
        void onContentView(TextView contentView);
    }

    protected DialogUtils() {
    }

    /**
     * The VIP page opens from the same context that showed the prompt; cancelling does nothing
     * beyond what showInternal does.
     */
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
        // The callback runs before the builder takes the view, so any text, size or padding it
        // sets is in place when the dialog first lays out.
        TextView contentView = new TextView(activity);
        contentView.setText(content);
        // The padding is 15dp, truncated rather than rounded: at density 2.75 this is 41.25, which
        // becomes 41px.
        int padding = (int) (15 * activity.getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        if (callback != null) {
            callback.onContentView(contentView);
        }
        Dialog dialog = new android.app.AlertDialog.Builder(activity).setTitle(title).setView(contentView)
                .setPositiveButton("知道了", null).create();
        // A finishing activity still gets a built dialog back, just not shown.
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
        // requestWindowFeature must come before setContentView, because Android rejects window
        // features once content has been added.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout container = new FrameLayout(context);
        // Padding on the wrapping FrameLayout acts as the margins. Since the window background is
        // ColorDrawable(0), which is fully transparent, the padded band shows whatever lies behind
        // the dialog.
        container.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        container.addView(view);
        dialog.setContentView(container);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        // Contexts that are not Activities always show the dialog; an Activity context shows it
        // only while it is not finishing.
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
        // Nothing here calls show(), so the caller must show the returned dialog.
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
            // width and height go straight to Window.setLayout, so they may be pixels or the
            // LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
            window.setLayout(width, height);
        }
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    /** 对话框窗口的位置（x、y 偏移）、宽高（像素或 LayoutParams 常量）、是否压暗背后与 gravity */
    public static class WindowParams {
        /**
         * These fields are final and package-private; show copies them into the window attributes
         * when an Options object carries them.
         */
        final int x;
        final int y;
        final int width;
        final int height;
        final boolean dimBehind;
        final int gravity;

        public WindowParams(int x, int y, int width, int height, boolean dimBehind, int gravity) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.dimBehind = dimBehind;
            this.gravity = gravity;
        }
    }

    /** show 的选项：能否取消（返回键、点外面），窗口的位置与大小 */
    public static class Options {
        /**
         * Defaults to cancelable; a null windowParams leaves the window's own size, position and
         * dimming untouched.
         */
        boolean cancelable = true;
        WindowParams windowParams;

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setWindowParams(WindowParams windowParams) {
            this.windowParams = windowParams;
        }
    }

    /** 在透明窗口里按选项显示 view，关闭时回调 dismissListener（可为 null）；页面正在关闭时只建不显示 */
    public static Dialog show(Context context, View view, Options options, DialogInterface.OnDismissListener dismissListener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A null options counts as cancelable, and the one flag rules both the back key and
        // touches outside the window.
        boolean cancelable = options == null || options.cancelable;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowParams params = options != null ? options.windowParams : null;
            if (params != null) {
                // x and y are offsets from the edge that gravity places the window against. For
                // example, Gravity.BOTTOM with y 100 lifts the window 100px off the bottom.
                android.view.WindowManager.LayoutParams lp = window.getAttributes();
                lp.x = params.x;
                lp.y = params.y;
                lp.width = params.width;
                lp.height = params.height;
                lp.gravity = params.gravity;
                window.setAttributes(lp);
                // Dialog windows dim what lies behind them by default, so the flag is only
                // cleared; dimBehind true keeps the default rather than adding anything.
                if (!params.dimBehind) {
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // The dismiss listener is already attached before show, so it fires even if the dialog is
        // dismissed right after appearing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * show 的简写：view 在 gravity 处，离所靠的边 left/top/right/bottom 像素，宽高 width、height，
     * dimBehind 为是否压暗背后
     */
    public static Dialog showDialog(Context context, View view, int left, int top, int right, int bottom, int width,
                                    int height, boolean dimBehind, int gravity, DialogInterface.OnDismissListener dismissListener) {
        Options options = new Options();
        options.setWindowParams(new WindowParams(left + right, top + bottom, width, height, dimBehind, gravity));
        // Options keeps its default cancelable of true, so dialogs from showDialog can always be
        // closed with the back key or an outside touch.
        return show(context, view, options, dismissListener);
    }

    /** 带转圈与文字的加载对话框，建好不显示 */
    public static Dialog createLoadingDialog(Context context, CharSequence message) {
        return new DialogBuilder(context, 0).setMessage(message).create();
    }

    /**
     * 确认对话框，消息下方带一个链接（点击交给 linkListener）；取消、确定按钮用给定的文字颜色
     */
    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence linkText, int linkColor, CharSequence cancelText,
                                           CharSequence okText, boolean cancelable, int cancelColor, int okColor,
                                           DialogClickListener listener, View.OnClickListener linkListener) {
        // The link view is made first and passed to the inherited createDialog as the custom view.
        // The one cancelable flag is passed for both the back key and outside touches.
        TextView link = new TextView(context);
        link.setText(linkText);
        link.setTextColor(linkColor);
        link.setGravity(Gravity.CENTER);
        // 12dp of padding, truncated: at density 3 this is exactly 36px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        link.setPadding(padding, padding, padding, padding);
        link.setOnClickListener(linkListener);
        AlertDialog dialog = (AlertDialog) createDialog(context, link, title, message, okText, cancelText,
                cancelable, cancelable, listener);
        // The dialog is shown with no finishing check; buttons are coloured afterwards because
        // AlertDialog.getButton gives null before show().
        dialog.show();
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okColor);
        }
        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
        return dialog;
    }

    /** Lets a dialog's window go: its content is dropped so that it holds no views of the page. */
    public static void releaseWindow(Window window) {
        if (window != null) {
            // Clearing the callback stops the window from delivering events to the dialog.
            // peekDecorView returns null instead of creating a decor when none exists yet, so an
            // unused window is left as it is.
            window.setCallback(null);
            View decor = window.peekDecorView();
            if (decor instanceof ViewGroup) {
                ((ViewGroup) decor).removeAllViews();
            }
        }
    }

    /**
     * 以 contentView 为内容的对话框，其中 id 为 okId、cancelId 的 View 是确定与取消按钮（为 0 时没有）；
     * offsetX、offsetY 为对话框离居中位置的偏移（像素）
     */
    public static Dialog showCustomDialog(Context context, View contentView, int okId, int cancelId, int offsetX,
                                          int offsetY, DialogClickListener listener) {
        // The offsets are applied after showActionDialog returns, and only when at least one is
        // non-zero. They are read relative to the window's gravity, just as show's WindowParams x
        // and y are.
        Dialog dialog = showActionDialog(context, contentView, okId, cancelId, listener);
        if (dialog != null && dialog.getWindow() != null && (offsetX != 0 || offsetY != 0)) {
            android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.x = offsetX;
            lp.y = offsetY;
            dialog.getWindow().setAttributes(lp);
        }
        return dialog;
    }

    /** The message and subTitle show one below the other; like showDialog's extra, the flag changes nothing here. */
    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence subTitle, CharSequence okText, CharSequence cancelText, boolean cancelable, boolean cancelOnTouchOutside, boolean extra, DialogClickListener listener) {
        return build(context, title, join(message, subTitle), okText, cancelText, cancelable, cancelOnTouchOutside, listener);
    }

    /**
     * Forwards every argument unchanged to the inherited showAlertDialog.
     */
    public static Dialog showTipDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, boolean cancelOnTouchOutside, DialogClickListener listener) {
        return showAlertDialog(context, title, message, okText, cancelable, cancelOnTouchOutside, listener);
    }

    public static Dialog showSimpleDialog(Context context, CharSequence title, CharSequence message, CharSequence okText, boolean cancelable, DialogClickListener listener) {
        // This call resolves to the inherited six-argument showConfirmDialog, not the
        // twelve-argument one declared above.
        return showConfirmDialog(context, title, message, okText, cancelable, listener);
    }
}
