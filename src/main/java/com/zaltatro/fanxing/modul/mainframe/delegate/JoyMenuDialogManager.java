/*
 * Shows the joy menu entries, one dialog at a time. show first releases any open dialog, then
 * builds a grid of text entries. For three or more entries with an ImageView anchor, it builds a
 * full-screen transparent dialog holding a JoyMenuPopup instead. Grid taps release the dialog
 * before jumping; popup taps only jump, and the popup's collapse end releases it. release
 * dismisses a showing dialog and always forgets it.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.JoyMenuCallback;
import com.zaltatro.fanxing.modul.mainframe.helper.JoyMenuJumpHelper;
import com.zaltatro.fanxing.modul.mainframe.widget.JoyMenuPopup;

import java.util.List;

/**
 * The dialog of the home page's joy menu entries, in a grid of the given number of columns; a tap
 * on an entry opens it and closes the dialog. Three entries fan out of the menu button instead
 * (JoyMenuPopup), and the dialog closes once they have folded up again.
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
        // Releasing first keeps a second show from leaving an older dialog open.
        release();
        // Fewer than three entries, or a non-image anchor, fall through to the grid.
        if (items.size() >= 3 && anchor instanceof ImageView) {
            showPopup((ImageView) anchor, items);
            return;
        }
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columnCount);
        // Padding is a third of the system app icon size; for example, 48 pixels gives 16.
        int padding = anchor.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 3;
        for (final JoyMenuConfigEntity item : items) {
            TextView entry = new TextView(activity);
            entry.setText(item.title);
            entry.setPadding(padding, padding, padding, padding);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the jump starts.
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

    private void showPopup(ImageView toggleButton, List<JoyMenuConfigEntity> items) {
        JoyMenuPopup popup = new JoyMenuPopup(activity, toggleButton, items, new JoyMenuCallback() {
            @Override
            public void onCollapseStart() {
            }

            @Override
            public void onCollapseEnd() {
                release();
            }

            @Override
            public void onItemClick(JoyMenuConfigEntity entity, int position, int total) {
                // The dialog stays open here; it closes when the popup reports onCollapseEnd.
                JoyMenuJumpHelper.jump(activity, entity);
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(popup.rootView);
        dialog.show();
        // The entries stand over the page, measured from its bottom right corner.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background leaves only the popup's entries over the page.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Expanded only after the dialog is shown and sized.
        popup.expand();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Set to null even when the dialog was not showing, so the next show starts fresh.
        dialog = null;
    }
}
