/*
 * A dialog built in code with a spinner and an optional line of text under it, shown at the bottom
 * of the window. The setters chain by returning this, and each with… method is another name for a
 * set… method. Size and modal are stored in fields and applied to the window only inside show(),
 * so they must be set before show. The message can change at any time, including while the dialog
 * is showing.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * DIY礼物页面的加载框：转圈加一行可更新的文字（如下载进度），按给定的宽高显示在底部
 */
public class LoadingDialog {

    /**
     * This class owns the Dialog, and every call is passed through to it.
     */
    private final Dialog dialog;
    private final TextView messageView;
    /**
     * The defaults are full width and height that fits the content. They are used unless setSize
     * runs before show.
     */
    private int width = WindowManager.LayoutParams.MATCH_PARENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    /**
     * This starts as true, so the background dims unless setModal(false) is called before show.
     */
    private boolean modal = true;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The content draws its own black panel at alpha 0xCC, a little transparent, because
        // show() makes the window background fully transparent.
        content.setBackgroundColor(0xCC000000);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        // The text line stays hidden until setMessage gives it non-empty text, so a fresh dialog
        // shows only the spinner.
        messageView.setVisibility(View.GONE);
        content.addView(messageView);
        dialog.setContentView(content);
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LoadingDialog withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public LoadingDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public LoadingDialog withOutsideTouchable(boolean cancel) {
        return setCanceledOnTouchOutside(cancel);
    }

    /**
     * The values are passed unchanged to Window.setLayout, so the MATCH_PARENT and WRAP_CONTENT
     * constants are accepted here as well as pixel sizes.
     */
    public LoadingDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public LoadingDialog withSize(int width, int height) {
        return setSize(width, height);
    }

    /**
     * 模态时背后变暗
     */
    public LoadingDialog setModal(boolean modal) {
        // Like the size, this value is read only in show().
        this.modal = modal;
        return this;
    }

    /**
     * null或空串时只显示转圈
     */
    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        // Hiding the view with GONE rather than INVISIBLE means the empty line takes no space, so
        // the spinner stays centred.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void updateMessage(String message) {
        setMessage(message);
    }

    public void setProgressText(String text) {
        setMessage(text);
    }

    public void show() {
        // Because of this early return, size or modal changes made while the dialog is visible
        // only take effect after dismiss and another show.
        if (dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the default window background leaves only the content's translucent panel
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, height);
            // The flag is cleared explicitly in the non-modal case because window flags stay set
            // between shows. Without the clear, a dialog shown modal once would keep dimming after
            // setModal(false).
            if (modal) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        dialog.show();
    }

    public void showLoading() {
        show();
    }

    public void dismiss() {
        // The check makes dismiss safe to call more than once, or before show.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissLoading() {
        dismiss();
    }
}
