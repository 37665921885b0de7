/*
 * Shows an allow/deny dialog titled with the app name, whose text is the resource tips, with the
 * user name on a line before them when one is given. Allowing answers confirm=true, while denying
 * or cancelling the dialog answers false, all through answerConfirm of the base page, which sends
 * once and finishes.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Asks the user to let a mini program use one of their resources (the tips name it).
 */
public class MPAuthActivity extends MPBaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getIntent().getStringExtra("appName");
        String tips = getIntent().getStringExtra("resourceTips");
        String userName = getIntent().getStringExtra("userName");
        // With userName empty or missing the message is just the tips; a name A with tips B gives
        // "A\nB".
        String message = TextUtils.isEmpty(userName) ? tips : userName + "\n" + tips;
        new AlertDialog.Builder(this)
                .setTitle(appName)
                .setMessage(message)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerConfirm(true);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerConfirm(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answerConfirm(false);
                    }
                })
                .show();
    }
}
