package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * The menu of the send button on the user's own dynamics list: publishing a dynamic opens the
 * editor page.
 */
public class DynamicsMenuPopup {
    private final Activity activity;
    private AlertDialog dialog;

    public DynamicsMenuPopup(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setItems(new String[]{"发布动态"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // 0: opened from the user's own list, no topic or page to hand on.
                            FanxingAppFacade.openDynamicPublish(activity, 0);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        dialog.show();
    }
}
