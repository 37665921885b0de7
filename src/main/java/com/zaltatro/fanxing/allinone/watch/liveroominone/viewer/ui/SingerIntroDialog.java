/*
 * Builds a new AlertDialog on each call from whichever text fields are present, and keeps the last
 * dialog so the next call can dismiss it first.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.viewer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.module.mobilelive.SingerInfoEntity;

/**
 * The full introduction of a singer, opened from the intro's "more" on a user's page: the
 * singer's name, certification, representative song and intro.
 */
public class SingerIntroDialog {

    private final Activity activity;
    private Dialog dialog;

    public SingerIntroDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(SingerInfoEntity entity) {
        // A finishing activity can no longer show a window, so nothing is built.
        if (entity == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Only one intro shows at a time: an earlier dialog that is still showing is dismissed
        // before the field is replaced.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(entity.verifyMsg)) {
            text.append(entity.verifyMsg).append('\n');
        }
        if (!TextUtils.isEmpty(entity.repreSong)) {
            text.append("代表作：").append(entity.repreSong).append('\n');
        }
        if (!TextUtils.isEmpty(entity.intro)) {
            text.append(entity.intro);
        }
        // trim drops the trailing newline when intro is empty; for example, a verifyMsg alone
        // gives that text without the "\n". If all three fields are empty, the message is empty.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(entity.singerName)
                .setMessage(text.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }
}
