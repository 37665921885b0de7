/*
 * Builds the song-list menu entry: createMenuView() returns an icon view, and tapping the icon
 * opens a dialog near the top-right corner with two items that open the hot-song and recent-song
 * screens. The dialog is built on first use and reused after that. dismissMenu() closes it and
 * drops it, so the next tap builds it again.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.controller;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.ui.RecentPlaySongListActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.ui.MobileLivePreSetHotSongListActivity;

/**
 * 点歌菜单
 */
public class SongListMenu {

    private FragmentActivity activity;
    private Dialog dialog;

    public SongListMenu(FragmentActivity activity) {
        this.activity = activity;
    }

    public void dismissMenu() {
        // The dialog is dropped only if it was showing; one that is already hidden is kept and
        // reused.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public View createMenuView() {
        // Inflated with no parent, so the caller must add the returned view to a container.
        View entry = LayoutInflater.from(activity).inflate(ResIds.LayoutRes.songListMenuEntry, null);
        ImageView icon = (ImageView) entry.findViewById(ResIds.IdRes.songListMenuButton);
        icon.setBackgroundResource(ResIds.DrawableRes.songListMenuIcon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        return entry;
    }

    private void showMenu() {
        ensureDialog();
        dialog.show();
    }

    private void ensureDialog() {
        // Reuses the existing dialog; its offsets and listeners were set when it was built.
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(activity, ResIds.StyleRes.songListMenuDialog);
        dialog.setContentView(ResIds.LayoutRes.songListMenuDialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With top-right gravity, y is measured down from the top edge and x in from the right
        // edge.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.y = (int) activity.getResources().getDimension(ResIds.DimenRes.songListMenuOffsetY);
        // Converts 10 dp to pixels for the current screen; at a density of 3.0 this gives 30 px.
        params.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                activity.getResources().getDisplayMetrics());
        // Zero sets no animation resource, so the dialog appears and disappears without a window
        // animation.
        params.windowAnimations = 0;
        window.setAttributes(params);

        dialog.findViewById(ResIds.IdRes.menuHotSong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item closes the dialog before starting its screen; the dialog stays
                // referenced and is reused on the next tap.
                dialog.dismiss();
                activity.startActivity(new Intent(activity, MobileLivePreSetHotSongListActivity.class));
            }
        });
        dialog.findViewById(ResIds.IdRes.menuRecentSong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, RecentPlaySongListActivity.class));
            }
        });
    }
}
