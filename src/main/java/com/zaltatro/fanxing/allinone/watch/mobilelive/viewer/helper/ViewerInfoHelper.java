package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * What a viewer's part reads of the room it is in: the song the star sings now (set as the lyric
 * shows it).
 */
public class ViewerInfoHelper {

    /** The name of the song the star sings now; null while none. */
    public String getCurrentSong() {
        return LiveRoomConfig.getCurrentSongName();
    }

    /** The song's name as a share shows it: "" for none. */
    public static String getSongName(String song) {
        return TextUtils.isEmpty(song) ? "" : song.trim();
    }
}
