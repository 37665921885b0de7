package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/**
 * A number input at the bottom of the screen, with a title, a hint and the number it starts from:
 * its confirm hands a number from 0 up to the highest one (none when below 0) to the listener and
 * closes; a number out of range shows its tip and stays.
 */
public class NumberInputPopup {

    public interface GiftCountListener {
        void onCountConfirmed(int count);
    }

    protected final Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private EditText input;
    protected Button confirmButton;
    private GiftCountListener listener;
    private String maxTip;
    private String minTip;
    private int maxCount = -1;

    public NumberInputPopup(Activity activity) {
        this.activity = activity;
    }

    public void setOnCountConfirmListener(GiftCountListener listener) {
        this.listener = listener;
    }

    /** Shown when the number is above the highest one. */
    public void setMaxTip(String maxTip) {
        this.maxTip = maxTip;
    }

    /** Shown when the number is below 0. */
    public void setMinTip(String minTip) {
        this.minTip = minTip;
    }

    /**
     * Shows the input yOffset above the screen's bottom, height high; max below 0 sets no highest
     * number, current is the number it starts from.
     */
    public void showInput(int yOffset, int height, String title, String hint, int max, int current) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(createContentView());
            dialog.setCanceledOnTouchOutside(true);
        }
        maxCount = max;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        input.setHint(hint);
        input.setText(String.valueOf(current));
        input.setSelection(input.getText().length());
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            lp.gravity = Gravity.BOTTOM;
            lp.y = yOffset;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private View createContentView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        layout.addView(titleView);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        confirmButton = new Button(activity);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        row.addView(confirmButton);
        layout.addView(row);
        return layout;
    }

    private void confirm() {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int count;
        try {
            count = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            FxToast.show(activity, maxTip);
            return;
        }
        if (count < 0) {
            FxToast.show(activity, minTip);
            return;
        }
        if (maxCount >= 0 && count > maxCount) {
            FxToast.show(activity, maxTip);
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onCountConfirmed(count);
        }
    }
}
