package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The rule of the star's live tag that the room's socket sends (302104): its title and text, shown
 * once at a time until the star closes it.
 */
public class TagRuleDialog {

    private final Context context;
    private AlertDialog dialog;
    /** The tag whose rule is shown. */
    private int tagCode;

    public TagRuleDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, int tagCode) {
        this.tagCode = tagCode;
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setPositiveButton("知道了", null)
                    .create();
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
