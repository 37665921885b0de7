package com.zaltatro.fanxing.allinone.watch.common.song;

import com.zaltatro.fanxing.allinone.common.statistics.FxStatistics;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * Statistics of the songs played from dynamics.
 */
public final class SongStatistics {

    private SongStatistics() {
    }

    /** A song without copyright was asked to play (where, how, by whose dynamic, from which list). */
    public static void onNoCopyright(String position, String playType, long starKugouId, String source, String scene,
                                     DynamicsDetailEntity.DynamicsSong song) {
        FxStatistics.onEvent("fx_song_no_copyright", position, playType, String.valueOf(starKugouId), source, scene,
                song != null ? song.hash : "");
    }
}
