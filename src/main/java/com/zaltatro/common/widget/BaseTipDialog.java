/*
 * Builds a dialog entirely in code. The constructor lays out a vertical LinearLayout holding the
 * title, the message and a row of two equal-width buttons, hides both buttons and applies style 0,
 * and only then sets the content view. The generic Builder wraps one dialog that already exists
 * and writes straight into its protected views, so each setter changes that instance at once, and
 * build and create both return the same object. Subclasses only give the Builder their own type.
 */
package com.zaltatro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain dialog with a title, a message and up to two buttons; a button shows only when it has a
 * listener. TipDialog, ConfirmDialog, IntroduceDialog and PermissionTipDialog are this dialog under
 * the names their screens use.
 */
public class BaseTipDialog extends Dialog {
    /**
     * Protected so that code in the same package, such as the Builder and PermissionGuideDialog,
     * can set text, visibility and listeners on these views directly.
     */
    protected final TextView titleView;
    protected final TextView messageView;
    protected final Button positiveButton;
    protected final Button negativeButton;
    private final LinearLayout root;

    protected BaseTipDialog(Context context) {
        super(context);
        // This has to run before setContentView, which is the last step of this constructor,
        // because the platform rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sixteen dp is converted to pixels once, and the message uses half of it as vertical
        // padding. At a density of 3 this gives 48 px around the root and 24 px above and below
        // the message.
        int padding = dp(context, 16);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setText("取消");
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        // A width of 0 with a weight of 1 makes the two buttons split the row equally. The
        // positive button gets a second params object built from this one.
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(negativeButton, weight);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(weight));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        // Both buttons start hidden, and only setButton or a caller that sets visibility directly
        // will show them.
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        // setStyle reads root, titleView and messageView, so it can only run after all three have
        // been created.
        setStyle(0);
        setContentView(root);
    }

    private static int dp(Context context, int value) {
        // applyDimension returns a float, and the cast drops any fraction toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Style 0 is dark text on white; any other style is white text on dark grey.
     */
    protected void setStyle(int style) {
        // Any nonzero style, including a negative one, selects the dark colors. The buttons keep
        // their default look in both styles.
        boolean dark = style != 0;
        root.setBackgroundColor(dark ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE);
        int textColor = dark ? Color.WHITE : Color.rgb(0x22, 0x22, 0x22);
        titleView.setTextColor(textColor);
        messageView.setTextColor(textColor);
    }

    /**
     * With D, each subclass's builder() returns its own dialog type from build and create, with no
     * cast needed.
     */
    public static class Builder<D extends BaseTipDialog> {
        private final D dialog;

        protected Builder(D dialog) {
            this.dialog = dialog;
        }

        public Builder<D> setTitle(CharSequence title) {
            dialog.titleView.setText(title);
            // A null or empty title hides the title row. The message view stays visible even when
            // it is empty.
            dialog.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder<D> setMessage(CharSequence message) {
            dialog.messageView.setText(message);
            return this;
        }

        public Builder<D> setContent(CharSequence content) {
            return setMessage(content);
        }

        public Builder<D> setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder<D> setStyle(int style) {
            dialog.setStyle(style);
            return this;
        }

        public Builder<D> setPositiveClickListener(View.OnClickListener listener) {
            setButton(dialog.positiveButton, listener);
            return this;
        }

        public Builder<D> setPositiveListener(View.OnClickListener listener) {
            return setPositiveClickListener(listener);
        }

        public Builder<D> setNegativeClickListener(View.OnClickListener listener) {
            setButton(dialog.negativeButton, listener);
            return this;
        }

        public Builder<D> setNegativeListener(View.OnClickListener listener) {
            return setNegativeClickListener(listener);
        }

        private void setButton(Button button, View.OnClickListener listener) {
            button.setOnClickListener(listener);
            // Passing a null listener clears the click handler and also hides the button, which
            // removes a button that was shown earlier.
            button.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        }

        /**
         * Neither build nor create shows the dialog, so the caller still has to call show().
         */
        public D build() {
            return dialog;
        }

        public D create() {
            return dialog;
        }
    }
}
