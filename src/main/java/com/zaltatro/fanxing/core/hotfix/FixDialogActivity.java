/*
 * Offers to restart the app once a patch has been installed, based on the status passed in the
 * intent. Status 0 or 1 closes the activity at once, with no dialog. "Restart now" launches the
 * app's start page in a new task and ends the current process. "Later", or dismissing the dialog,
 * only closes the activity.
 */
package com.zaltatro.fanxing.core.hotfix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * 补丁已安装、需要重启应用时弹出的对话框（status 大于 1）：确认后重启应用，取消则关闭。
 */
public class FixDialogActivity extends Activity {

    private static final String EXTRA_STATUS = "extra_hotfix_status";

    public static Intent createIntent(Context context, int status) {
        Intent intent = new Intent(context, FixDialogActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int status = getIntent().getIntExtra(EXTRA_STATUS, 0);
        // A missing status reads as 0, so it is handled like status 0 or 1 and closes without a
        // dialog.
        if (status <= 1) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("应用已完成更新，重启后生效")
                .setPositiveButton("立即重启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartApp();
                    }
                })
                .setNegativeButton("稍后", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private void restartApp() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // CLEAR_TASK together with NEW_TASK starts the launch page in a fresh task with no old
            // activities left above it.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        finish();
        // The process is ended even when there is no launch intent; when there is one, the launch
        // page comes up in a new process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
