/*
 * Opens one of four works list pages for the logged-in user and then removes itself. start and
 * startWithSubTab build an intent that carries only the tab number. onCreate reads that tab, takes
 * the user id and the kugou id from UserSession, starts the matching page and finishes.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.information.ui.DigitalAlbumActivity;
import com.zaltatro.fanxing.modul.information.ui.StarSongListActivity;
import com.zaltatro.fanxing.shortvideo.opus.ui.MvListActivity;
import com.zaltatro.fanxing.shortvideo.opus.ui.SongSheetListActivity;

/**
 * The logged-in user's works of one kind (tab 0: MVs, 1: songs, 2: song sheets, 3: albums): opens
 * the list page of that kind for the user and closes. Each works list has a single page, so the
 * sub tab selects nothing further.
 */
public class MyWorksActivity extends BaseUIActivity {

    private static final String KEY_TAB = "KEY_MY_WORKS_TAB";

    public static void start(Context context, int tab, boolean newTask) {
        startWithSubTab(context, tab, 0, newTask);
    }

    /**
     * A null context makes this return without doing anything. newTask adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when the context passed in is not an
     * Activity.
     */
    public static void startWithSubTab(Context context, int tab, int subTab, boolean newTask) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyWorksActivity.class);
        intent.putExtra(KEY_TAB, tab);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long userId = UserSession.getUserId();
        long kugouId = UserSession.getKugouId();
        // A missing tab extra defaults to 1, and any value other than 0, 2 or 3 also falls to the
        // default branch. For example, tab 1 and tab 7 both open the song list. The MV and album
        // pages take the user id, while song sheets take only the kugou id.
        switch (getIntent().getIntExtra(KEY_TAB, 1)) {
            case 0:
                MvListActivity.startMvList(this, userId);
                break;
            case 2:
                SongSheetListActivity.start(this, kugouId);
                break;
            case 3:
                startActivity(DigitalAlbumActivity.createIntent(this, 0, userId, kugouId));
                break;
            default:
                startActivity(StarSongListActivity.createIntent(this, userId, kugouId, 0, null, null));
                break;
        }
        // finish runs right after the target page is started. Pressing back on the target
        // therefore returns to the caller, not to this page, which has no views of its own.
        finish();
    }
}
