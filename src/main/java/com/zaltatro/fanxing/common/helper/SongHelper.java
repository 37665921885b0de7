package com.zaltatro.fanxing.common.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.MusicAppLauncher;
import com.zaltatro.fanxing.modul.me.entity.DownloadParamVo;

/**
 * Hands a song that is downloaded or bought in the music app over to that app: the app is opened
 * when it is installed, else its download page. The app is another program; no route into it for
 * a given song is named in this code, so the song's hash is not passed on.
 */
public class SongHelper {

    private SongHelper() {
    }

    /** Downloading a star's song (vo names it) goes on in the music app. */
    public static void download(Activity activity, DownloadParamVo vo) {
        if (activity == null || vo == null) {
            return;
        }
        MusicAppLauncher.openMusicApp(activity);
    }

    /** A song that the music app sells (auth) is bought and played there. */
    public static void openKgSong(Activity activity, String hashValue, int auth, String displayName) {
        if (activity == null) {
            return;
        }
        MusicAppLauncher.openMusicApp(activity);
    }
}
