/*
 * Builds a confirm dialog from the intent extras and reports the choice through answerConfirm of
 * the base page: the confirm button answers true, while the optional cancel button or a dismissal
 * answers false.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A mini program's confirm dialog: its tips, a confirm button and, when given, a cancel button.
 */
public class MPDialogActivity extends MPBaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tips = getIntent().getStringExtra("tips");
        String ok = getIntent().getStringExtra("okBtnContent");
        String cancel = getIntent().getStringExtra("cancelBtnContent");
        // "dialogCancel" defaults to true; when false, the back key and outside touches do not
        // close the dialog, so only the buttons answer.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(tips)
                .setCancelable(getIntent().getBooleanExtra("dialogCancel", true))
                .setPositiveButton(TextUtils.isEmpty(ok) ? "确定" : ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerConfirm(true);
                    }
                });
        // Without cancel text there is no second button, so the user can only confirm or, if
        // allowed, dismiss.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answerConfirm(false);
                }
            });
        }
        // Dismissal counts as a refusal, as does leaving the page unanswered in the base page.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerConfirm(false);
            }
        });
        builder.show();
    }
}
