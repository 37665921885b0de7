/*
 * Builds the song list form lazily on the first showSongListDialog and keeps it until release.
 * Activity results and keyboard changes are passed to the form only while it exists. Each show
 * gives the form a new list holding the store's played songs, so the form's additions or removals
 * leave the store's list unchanged.
 */
package com.zaltatro.fanxing.modul.mobilelive.songlist.impl;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.modul.mobilelive.songlist.create.CreateSongListDialog;
import com.zaltatro.fanxing.modul.mobilelive.songlist.data.SongListStore;
import com.zaltatro.fanxing.modul.mobilelive.songsheet.SongSheetHelper;

import java.util.ArrayList;

/**
 * 开播时歌单的帮助对象（宿主的 ModuleProvider#getSongSheetHelper）：把本场唱过的歌建成歌单
 * （CreateSongListDialog），并把页面的选图结果与软键盘变化交给它。
 */
public class SongListHelper implements SongSheetHelper {

    private Activity activity;
    private BaseContextHolder holder;
    private ViewerHelper viewerHelper;
    private CreateSongListDialog createDialog;

    public SongListHelper() {
    }

    public SongListHelper(Activity activity, BaseContextHolder holder, ViewerHelper viewerHelper) {
        this.activity = activity;
        this.holder = holder;
        this.viewerHelper = viewerHelper;
    }

    /** The form that makes a song list of the songs sung in this live. */
    public void showSongListDialog() {
        // The form is built once and then reused. When a holder was passed in, the form is added
        // to it as a module at creation only.
        if (createDialog == null) {
            createDialog = new CreateSongListDialog(activity, viewerHelper);
            if (holder != null) {
                holder.addModule(createDialog);
            }
        }
        createDialog.show(new ArrayList<>(SongListStore.getInstance().getSongList()));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (createDialog != null) {
            createDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onKeyboardVisibilityChanged(boolean visible, int height) {
        if (createDialog != null) {
            createDialog.updateStatus(visible, height);
        }
    }

    public void release() {
        // Destroys the form and drops the reference, so the next showSongListDialog builds and
        // registers a new one.
        if (createDialog != null) {
            createDialog.onDestroy();
            createDialog = null;
        }
    }
}
