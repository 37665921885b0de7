/*
 * Tells the user, in a one-button dialog in its own activity, that they joined a boss team, naming
 * its master and the team. Both names travel as string extras, and either click path closes the
 * dialog and finishes the activity.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;

/**
 * Tells the user that they joined a boss team (push 6001003): the team and its master.
 */
public class BossJoinDialogActivity extends BaseActivity {

    private static final String KEY_MASTER = "boss_join_master";
    private static final String KEY_GROUP = "boss_join_group";

    private Dialog dialog;

    /**
     * Only a null context is refused; null names are still put in the intent.
     */
    public static void start(Context context, String masterNickname, String bossGroupName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BossJoinDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_MASTER, masterNickname);
        intent.putExtra(KEY_GROUP, bossGroupName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String master = getIntent().getStringExtra(KEY_MASTER);
        String group = getIntent().getStringExtra(KEY_GROUP);
        // The text says the user has joined the master's boss team 「group」; the single button
        // reads "got it".
        dialog = DialogUtils.showConfirmDialog(this, "加团成功", "你已加入" + master + "的老板团「" + group + "」",
                "知道了", false, new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Dismisses a still-showing dialog so it does not outlive its activity window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
