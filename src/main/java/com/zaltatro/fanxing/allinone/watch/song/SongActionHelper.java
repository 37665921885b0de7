/*
 * Sends one fx_song_action event with the app context, the action, the result, the star id as
 * text, the source, the type and the song's hash.
 */
package com.zaltatro.fanxing.allinone.watch.song;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * 歌曲操作（播放、拦下等）的统计上报
 */
public class SongActionHelper {

    private SongActionHelper() {
    }

    public static void report(String action, String result, long starKugouId, String from, String type, DynamicsDetailEntity.DynamicsSong song) {
        // A null song sends an empty hash.
        StatisticsReporter.onEvent(FanxingAppFacade.getContext(), "fx_song_action", action, result,
                String.valueOf(starKugouId), from, type, song != null ? song.hash : "");
    }
}
