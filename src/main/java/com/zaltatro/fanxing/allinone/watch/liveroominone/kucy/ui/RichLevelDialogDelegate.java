package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The user page's name for {@link LevelCenterDialog}: the rich level page.
 */
public class RichLevelDialogDelegate extends LevelCenterDialog {

    public RichLevelDialogDelegate(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        super(activity, dismissListener);
    }

    public void showDialog() {
        show();
    }

    public void onDestroy() {
        release();
    }
}
