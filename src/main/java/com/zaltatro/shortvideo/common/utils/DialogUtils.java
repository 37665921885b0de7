/*
 * Builds one AlertDialog with a title, a message and a negative and positive button, shows it, and
 * returns the shown dialog. Each button hands its click to the listener when there is one, and
 * otherwise just dismisses the dialog.
 */
package com.zaltatro.shortvideo.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A short-video notice with two buttons, shown at once.
 */
public class DialogUtils {

    /**
     * Each method gets the dialog whose button was tapped, so the listener can close it or act on
     * it.
     */
    public interface OnDialogClickListener {
        void onNegativeClick(DialogInterface dialog);

        void onPositiveClick(DialogInterface dialog);
    }

    /**
     * The context must be able to host a window, such as an activity. With cancelable false, the
     * back key does not close the notice.
     */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence negativeText,
                                    CharSequence positiveText, boolean cancelable, final OnDialogClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, either button simply closes the notice.
                        if (listener != null) {
                            listener.onNegativeClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveClick(dialog);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }
}
