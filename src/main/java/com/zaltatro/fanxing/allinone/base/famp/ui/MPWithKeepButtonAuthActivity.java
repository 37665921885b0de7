/*
 * The dialog is built in onCreate after the base class's own setup, with a checkbox as its view.
 * Each outcome is passed to the inherited answer or answerConfirm methods, so this class only
 * decides which values to send.
 */
package com.zaltatro.fanxing.allinone.base.famp.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;

/**
 * An authorization dialog with a "keep" option: confirming answers the option's state under
 * "result".
 */
public class MPWithKeepButtonAuthActivity extends MPBaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CheckBox keep = new CheckBox(this);
        keep.setText("记住我的选择");
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra("appName"))
                .setMessage(getIntent().getStringExtra("resourceTips"))
                .setView(keep)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        data.putBoolean("confirm", true);
                        // Allowing sends confirm true with the checkbox state. For example, a
                        // ticked box gives confirm true and result true.
                        data.putBoolean("result", keep.isChecked());
                        answer(data);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Denying sends only confirm false, with no keep value.
                        answerConfirm(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling by back press or an outside touch answers exactly like
                        // denying, so the caller cannot tell the two apart.
                        answerConfirm(false);
                    }
                })
                .show();
    }
}
