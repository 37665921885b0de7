/*
 * Records search, download and play events for live-room singing, one fixed event id per method,
 * split by where the action happened: after a search, in the music-star list or in the hot-music
 * list.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.songpreset.helpers;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

public class SongStatistics {
    public static void logSearch(Context context, String keyword) {
        // Only the search event carries a value, the search keyword.
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_search", keyword);
    }

    public static void logSearchSuccess(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_search_success");
    }

    public static void logDownloadAfterSearch(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_download_after_search");
    }

    public static void logDownloadInMusicStar(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_download_in_musicstar");
    }

    public static void logDownloadInHotMusic(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_download_in_hotmusic");
    }

    public static void logPlayAfterSearch(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_play_after_search");
    }

    public static void logPlayInMusicStar(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_play_in_musicstar");
    }

    public static void logPlayInHotMusic(Context context) {
        Statistics.onEvent(context, "fx2_mobile_live_room_star_sing_play_in_hotmusic");
    }
}
