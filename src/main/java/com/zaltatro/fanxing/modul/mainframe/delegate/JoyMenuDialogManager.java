package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.JoyMenuJumpHelper;

import java.util.List;

/**
 * The dialog of the home page's joy menu entries, in a grid of the given number of columns; a tap
 * on an entry opens it and closes the dialog.
 */
public class JoyMenuDialogManager {
    private final Activity activity;
    private Dialog dialog;

    public JoyMenuDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void show(View anchor, int columnCount, List<JoyMenuConfigEntity> items) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        release();
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columnCount);
        int padding = anchor.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 3;
        for (final JoyMenuConfigEntity item : items) {
            TextView entry = new TextView(activity);
            entry.setText(item.title);
            entry.setPadding(padding, padding, padding, padding);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                    JoyMenuJumpHelper.jump(activity, item);
                }
            });
            grid.addView(entry);
        }
        dialog = new Dialog(activity);
        dialog.setContentView(grid);
        dialog.show();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
