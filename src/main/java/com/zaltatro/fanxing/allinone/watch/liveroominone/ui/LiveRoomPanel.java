package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.sdk.main.album.AlbumData;

/**
 * The album panel of a page: shows the album that the page opens (its name, and the room it is
 * played for). The album player itself is not in this tree.
 */
public class LiveRoomPanel {

    private final Activity activity;
    private final boolean cancelable;
    private Dialog dialog;

    /** inRoom: the page is a live room; landscape: the room is shown across. Outside a room both are false. */
    public LiveRoomPanel(Activity activity, boolean inRoom, boolean landscape) {
        this.activity = activity;
        // Inside a room the panel closes only by its button, so a tap on the stream does not close it.
        this.cancelable = !inRoom;
    }

    public void show(AlbumData.OpenInfo info) {
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        release();
        String title = TextUtils.isEmpty(info.albumName) ? String.valueOf(info.albumId) : info.albumName;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(info.roomId > 0 ? "房间 " + info.roomId : null)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelable)
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
