package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The comment box that a page opens over itself: a text field with the page's hint and length
 * limit, and a submit button that hands the text to the page. Reopened for the same request
 * (idempotent key), it keeps the text typed so far.
 */
public class CommentInputDialog extends Dialog {

    /** Told the text that the user submits. */
    public interface OnSubmitListener {
        void onSubmit(String text);
    }

    private final EditText inputView;
    private final Button submitView;
    private String idempotent;
    private OnSubmitListener listener;

    public CommentInputDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(activity);
        layout.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        submitView = new Button(activity);
        layout.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Sets the box up for a request: maxCount below 1 leaves the length free, an empty submit
     * text shows "发送".
     */
    public void setup(String idempotent, boolean anonymous, boolean vip, int maxCount, String placeHolder,
                      String submitText, OnSubmitListener listener) {
        if (!TextUtils.equals(this.idempotent, idempotent)) {
            inputView.setText("");
        }
        this.idempotent = idempotent;
        this.listener = listener;
        inputView.setHint(placeHolder);
        inputView.setFilters(maxCount > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxCount)} : new InputFilter[0]);
        submitView.setText(TextUtils.isEmpty(submitText) ? "发送" : submitText);
    }

    private void submit() {
        String text = inputView.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        if (listener != null) {
            listener.onSubmit(text);
        }
        inputView.setText("");
        dismiss();
    }

    public void release() {
        listener = null;
        if (isShowing()) {
            dismiss();
        }
    }
}
