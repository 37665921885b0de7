package com.zaltatro.fanxing.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.MusicAppLauncher;

/**
 * Hands a star's song on to the music app: its song page when the app is installed, else the
 * app's download page.
 */
public class SongShareHelper {

    /** id is the song's audio id or album id; the hash stands in when it is empty. */
    public static void jumpToKugouMusic(Activity activity, String hash, String id, String title) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MusicAppLauncher.openMusicAppShare(activity, TextUtils.isEmpty(id) ? hash : id, title, "", "", "");
    }
}
