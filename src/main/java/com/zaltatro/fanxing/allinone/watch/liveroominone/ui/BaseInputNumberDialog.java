/*
 * Shows a bottom dialog with one text field and a confirm button, and hands a positive whole
 * number from it to the listener. The dialog and its views are built on the first show and reused
 * after that. Each show clears the field, sizes the window and anchors it at the bottom. Confirm
 * parses the trimmed text and, only for a value of at least 1, closes the dialog and then calls
 * the listener. Every close, whether by confirm, dismiss or an outside touch, goes through the
 * overridable onDismiss hook. setNumberOnly works before or after the first show.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 输入一个正整数的底部弹窗：确定时把数交给 OnNumberConfirmListener 并关闭，空或非正数不接受
 */
public class BaseInputNumberDialog {

    /**
     * Receives the parsed value, which is always at least 1, after the dialog has been asked to
     * close.
     */
    public interface OnNumberConfirmListener {
        void onNumberConfirm(int number);
    }

    protected final Activity activity;
    private final boolean cancelable;
    private final boolean dimBehind;
    /**
     * Stays null until the first show, which builds it once. Later shows reuse it, so the content
     * view and the input exist only from then on.
     */
    private Dialog dialog;
    /**
     * Created by createContentView during the first show. Before that it is null, which is why
     * setNumberOnly checks it.
     */
    private EditText input;
    private OnNumberConfirmListener listener;
    private boolean numberOnly;

    public BaseInputNumberDialog(Activity activity, boolean cancelable, boolean dimBehind) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.dimBehind = dimBehind;
    }

    public void setOnNumberConfirmListener(OnNumberConfirmListener listener) {
        this.listener = listener;
    }

    /** The pad takes digits only (a number keyboard) rather than any text. */
    public void setNumberOnly(boolean numberOnly) {
        this.numberOnly = numberOnly;
        // Before the first show there is no field yet. The stored flag is then applied when
        // createContentView builds it.
        if (input != null) {
            input.setInputType(numberOnly ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        }
    }

    /** yOffset 为离屏幕底边的距离 */
    public void show(int yOffset, int width, int height) {
        // No dialog is created or shown for a missing or finishing activity, and the call returns
        // quietly.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(createContentView());
            // Here cancelable only controls whether a touch outside the dialog closes it.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    BaseInputNumberDialog.this.onDismiss(d);
                }
            });
        }
        // Cleared on every show, so a number typed during an earlier opening never reappears.
        input.setText("");
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            // With bottom gravity, y counts upward from the screen's bottom edge. For example,
            // yOffset 200 puts the dialog's lower edge 200 px above the bottom.
            lp.y = yOffset;
            if (!dimBehind) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /** The pad has closed (confirmed, cancelled or dismissed). */
    protected void onDismiss(DialogInterface dialog) {
    }

    public void dismiss() {
        // Does nothing when the dialog was never shown or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View createContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        input = new EditText(activity);
        input.setInputType(numberOnly ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        input.setHint("请输入数量");
        layout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button confirm = new Button(activity);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        layout.addView(confirm);
        return layout;
    }

    private void confirm() {
        // Trimmed text "  12 " gives 12. Empty text, non-digits such as "abc", and values beyond
        // int range such as "99999999999" all become 0. "-3" parses to -3. Any result of 0 or less
        // leaves the dialog open and tells no one.
        String text = input.getText().toString().trim();
        int number;
        try {
            number = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number <= 0) {
            return;
        }
        // The dialog is asked to close before the listener runs, so the listener can open another
        // dialog without this one in the way.
        dismiss();
        if (listener != null) {
            listener.onNumberConfirm(number);
        }
    }
}
