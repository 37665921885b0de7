package com.zaltatro.shortvideo.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.shortvideo.common.base.ShortVideoDialog;

/**
 * The short-video pages' dialogs: a loading indicator and notices with one or two buttons.
 */
public class ShortVideoDialogs {

    /** A notice whose clickable line asks for an action (such as opening feedback). */
    public interface ActionListener {
        void onAction(DialogInterface dialog);
    }

    public interface ClipCallback {
        void onConfirm(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }

    /** A spinning loading indicator; it is not shown yet. */
    public static Dialog createDialog(Context context, boolean cancelable) {
        Dialog dialog = new ShortVideoDialog(context, R.style.Fx_Sv_Sense_Ar_Dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * A notice with one button, shown at once. With a callback the button confirms and a second
     * button ("取消") cancels; without one the button just closes it.
     */
    public static Dialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence okText,
                                      final ClipCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onConfirm(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        if (callback != null) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancel(dialog);
                    dialog.dismiss();
                }
            });
        }
        return builder.show();
    }

    /**
     * A notice shown at once: the message in messageColor, then a line in lineColor that runs the
     * action when tapped; the buttons close it (the positive one in okColor).
     */
    public static Dialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence actionLine,
                                      int messageColor, CharSequence cancelText, CharSequence okText, boolean cancelable,
                                      int lineColor, int okColor, DialogInterface.OnDismissListener dismissListener,
                                      final ActionListener actionListener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(messageColor);
        content.addView(messageView);
        TextView lineView = new TextView(context);
        lineView.setText(actionLine);
        lineView.setTextColor(lineColor);
        content.addView(lineView);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setCancelable(cancelable)
                .setPositiveButton(okText, null);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        final AlertDialog dialog = builder.show();
        dialog.setOnDismissListener(dismissListener);
        TextView okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (okButton != null) {
            okButton.setTextColor(okColor);
        }
        lineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(dialog);
                }
            }
        });
        return dialog;
    }
}
