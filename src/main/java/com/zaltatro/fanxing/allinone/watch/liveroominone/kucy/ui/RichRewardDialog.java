/*
 * Builds a small dialog in code: the rich level icon, loaded from a url at 48dp square, above the
 * text "+value". Each showReward first releases any earlier dialog, so at most one exists at a
 * time. The dismiss listener given to the constructor is set on every new dialog.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * The rich value that a kucy task's login reward added: "+value" over the icon of the rich level
 * it reached. The listener hears when the dialog is closed.
 */
public class RichRewardDialog {
    private final Activity activity;
    private final DialogInterface.OnDismissListener dismissListener;
    private Dialog dialog;

    public RichRewardDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        this.activity = activity;
        this.dismissListener = dismissListener;
    }

    public void showReward(int addRichValue, String richLevelUrl) {
        // Nothing is shown for a null or finishing activity, so no dialog is attached to a window
        // that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Because the old dialog carries the same dismiss listener, dismissing it here also
        // notifies that listener.
        release();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView levelIcon = new ImageView(activity);
        int size = DisplayUtils.dip2px(activity, 48.0f);
        content.addView(levelIcon, new LinearLayout.LayoutParams(size, size));
        TextView valueText = new TextView(activity);
        // E.g. an added value of 30 shows as "+30".
        valueText.setText("+" + addRichValue);
        content.addView(valueText);
        ImageLoader.with(activity).load(richLevelUrl).into(levelIcon);
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public void release() {
        // Only a dialog that is showing is dismissed, but the reference is cleared either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
