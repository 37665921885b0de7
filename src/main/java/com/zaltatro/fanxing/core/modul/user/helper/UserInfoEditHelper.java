/*
 * Shows the dialogs of the user info page for sex, location and signature, and hands the picked or
 * typed value to the one OnEditListener that the page sets. Each editor opens only while the
 * activity exists and is not finishing. The last dialog of each kind is kept so that
 * dismissSignatureEditor and release can close it. release also drops the listener, so a dialog
 * that still answers afterwards reaches no one.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * The editors of the user info page: sex (0 secret, 1 male, 2 female), location and signature.
 * Each tells the page's listener of the value that the user picked or typed.
 */
public class UserInfoEditHelper {

    public interface OnEditListener {
        void onSexChanged(String newSex, int sexCode);

        void onLocationChanged(String editCity);

        /** The page saves the signature and closes the editor (dismissSignatureEditor) once saved. */
        void onSignatureSubmit(EditText editSignature);
    }

    private static final String[] SEX_TEXTS = {"保密", "男", "女"};

    private final Activity activity;
    private OnEditListener listener;
    private Dialog sexDialog;
    private Dialog locationDialog;
    private Dialog signatureDialog;

    public UserInfoEditHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    public void showSexPicker(int sexCode) {
        if (!canShow()) {
            return;
        }
        // A code outside 0 to 2 shows the first row checked; for example, -1 or 5 both check the
        // secret row.
        int checked = sexCode >= 0 && sexCode < SEX_TEXTS.length ? sexCode : 0;
        sexDialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(SEX_TEXTS, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on the first tap, then the row's text and its index,
                        // which is its sex code, go to the listener.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSexChanged(SEX_TEXTS[which], which);
                        }
                    }
                })
                .show();
    }

    public void showLocationPicker() {
        if (!canShow()) {
            return;
        }
        final EditText cityEdit = new EditText(activity);
        locationDialog = new AlertDialog.Builder(activity)
                .setTitle("所在地")
                .setView(cityEdit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String city = cityEdit.getText().toString().trim();
                        // An empty or blank city is dropped; the dialog closes either way, as the
                        // positive button's default does.
                        if (listener != null && !TextUtils.isEmpty(city)) {
                            listener.onLocationChanged(city);
                        }
                    }
                })
                .show();
    }

    /** maxLength: the longest signature that may be typed. */
    public void showSignatureEditor(int maxLength, String signature) {
        if (!canShow()) {
            return;
        }
        final EditText signatureEdit = new EditText(activity);
        // The filter is set before the text, so a longer given signature is also cut to maxLength.
        signatureEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        signatureEdit.setText(signature);
        signatureDialog = new AlertDialog.Builder(activity)
                .setTitle("个性签名")
                .setView(signatureEdit)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        // The positive button exists only after show, so its click listener is swapped in
        // afterwards; the swap removes the dialog's own dismiss on that button.
        signatureDialog.show();
        // The editor stays open until the page has saved the signature.
        ((AlertDialog) signatureDialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (listener != null) {
                            // The listener gets the EditText itself and reads the text from it.
                            listener.onSignatureSubmit(signatureEdit);
                        }
                    }
                });
    }

    public void dismissSignatureEditor() {
        dismiss(signatureDialog);
    }

    public void release() {
        dismiss(sexDialog);
        dismiss(locationDialog);
        dismiss(signatureDialog);
        listener = null;
    }

    /**
     * Guards every show so that no dialog is built on a missing or finishing activity.
     */
    private boolean canShow() {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Null and already closed dialogs are skipped, so release may run whether or not each editor
     * was ever opened.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
