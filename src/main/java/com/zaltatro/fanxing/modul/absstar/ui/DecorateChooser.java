/*
 * Shows a two-item sex dialog, built once per chooser and reused on later show calls. A pick
 * writes the sex into the shared AbsStarConfigEntity and passes it to the listener as a string.
 * release dismisses the dialog and drops the activity and listener, after which show does nothing.
 */
package com.zaltatro.fanxing.modul.absstar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.modul.absstar.entity.AbsStarConfigEntity;
import com.zaltatro.fanxing.modul.absstar.helper.AbsStarDataManager;
import com.zaltatro.fanxing.modul.absstar.helper.StarPickListener;

/**
 * Asks for the sex of a new decoration when the config has none yet (sex -1 or 0). The pick is
 * stored in the config and handed on as its code ("1" male, "2" female).
 */
public class DecorateChooser {
    /**
     * Item order sets the codes: index 0 becomes sex 1, index 1 becomes sex 2.
     */
    private static final String[] ITEMS = {"男", "女"};

    private Activity activity;
    private StarPickListener pickListener;
    private Dialog dialog;

    public DecorateChooser(Activity activity) {
        this.activity = activity;
    }

    public void setOnPickListener(StarPickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void show() {
        // No dialog is opened on a released chooser or on a finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("请选择角色性别")
                    .setItems(ITEMS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            // which is the item index, so picking the second item gives which 1
                            // and sex 2.
                            onPicked(which + 1);
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private void onPicked(int sex) {
        AbsStarConfigEntity config = AbsStarDataManager.getConfig();
        // Without a loaded config the sex is only passed to the listener, not stored.
        if (config != null) {
            config.sex = sex;
        }
        if (pickListener != null) {
            // pickListener is a raw type, hence the unchecked warning; the value it receives is a
            // String.
            pickListener.onPick(String.valueOf(sex));
        }
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing activity makes any later show return at its first check.
        dialog = null;
        pickListener = null;
        activity = null;
    }
}
