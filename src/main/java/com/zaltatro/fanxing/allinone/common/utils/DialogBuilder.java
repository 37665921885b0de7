/*
 * Collects settings for a loading dialog through chained setters and turns them into a Dialog in
 * create; several setters are plain aliases of one another. create builds a vertical, centered
 * LinearLayout that holds an optional ProgressBar and an optional TextView. It then applies the
 * cancel, dim and size settings to the dialog and its window. show and autoShow both go through
 * showIfAlive, so show() never shows twice, and nothing is shown on an Activity that is finishing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框的构建器：转圈与一行文字。第二个构造参数是文字的字符串资源 id，0 或找不到时不显示文字。
 */
public class DialogBuilder {

    private final Context context;
    private CharSequence message;
    private CharSequence title;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    private boolean autoShow;
    private boolean dimEnabled = true;
    private boolean showProgress = true;
    private boolean showText = true;
    private int backgroundRes;
    private boolean fullScreen;

    public DialogBuilder(Context context, int messageResId) {
        this.context = context;
        // A zero id or null context leaves message null. A missing resource is caught and also
        // leaves it null, so create then falls back to title.
        if (messageResId != 0 && context != null) {
            try {
                this.message = context.getText(messageResId);
            } catch (Resources.NotFoundException e) {
                this.message = null;
            }
        }
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessage(int messageResId) {
        // Unlike the constructor, no NotFoundException is caught here, so an unknown id throws. A
        // null context clears the message.
        return setMessage(context != null ? context.getText(messageResId) : null);
    }

    public DialogBuilder setText(CharSequence text) {
        return setMessage(text);
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder setOutsideCancelable(boolean cancel) {
        return setCanceledOnTouchOutside(cancel);
    }

    /** 为 true 时 create 之后立即显示 */
    public DialogBuilder setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    public DialogBuilder setShowImmediately(boolean show) {
        return setAutoShow(show);
    }

    public DialogBuilder setShowOnCreate(boolean show) {
        return setAutoShow(show);
    }

    public DialogBuilder setDimEnabled(boolean dim) {
        this.dimEnabled = dim;
        return this;
    }

    public DialogBuilder setDimBackground(boolean dim) {
        return setDimEnabled(dim);
    }

    public DialogBuilder setDimBehind(boolean dim) {
        return setDimEnabled(dim);
    }

    public DialogBuilder setShowProgress(boolean show) {
        this.showProgress = show;
        return this;
    }

    public DialogBuilder setShowText(boolean show) {
        this.showText = show;
        return this;
    }

    /** 透明背景：不压暗页面 */
    public DialogBuilder setTransparent(boolean transparent) {
        return setDimEnabled(!transparent);
    }

    public DialogBuilder setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    /** The dialog's window fills the screen. */
    public DialogBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 16 is passed through DisplayUtils.dip2px, and the result is used as padding on all four
        // sides of the content.
        int padding = DisplayUtils.dip2px(context, 16);
        content.setPadding(padding, padding, padding, padding);
        // Zero keeps the layout's default background.
        if (backgroundRes != 0) {
            content.setBackgroundResource(backgroundRes);
        }
        if (showProgress) {
            content.addView(new ProgressBar(context));
        }
        // Message wins over title. With message null and title "Loading", the dialog shows
        // "Loading". If both are empty, no TextView is added even when showText is true.
        CharSequence text = !TextUtils.isEmpty(message) ? message : title;
        if (showText && !TextUtils.isEmpty(text)) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            content.addView(textView);
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // A dim amount of 0 leaves the content behind the dialog undimmed. getWindow is checked
        // because it may return null.
        if (!dimEnabled && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // This runs after every other setting, so the dialog appears in its final form.
        if (autoShow) {
            showIfAlive(dialog);
        }
        return dialog;
    }

    public Dialog build() {
        return create();
    }

    public Dialog show() {
        Dialog dialog = create();
        // With autoShow set, create has already called showIfAlive, so the show is skipped here to
        // avoid a second one.
        if (!autoShow) {
            showIfAlive(dialog);
        }
        return dialog;
    }

    private void showIfAlive(Dialog dialog) {
        // Any non-Activity context passes this check; only a finishing Activity stops the show.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }
}
