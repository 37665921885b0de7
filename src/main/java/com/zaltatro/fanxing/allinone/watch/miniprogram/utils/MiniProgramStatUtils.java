package com.zaltatro.fanxing.allinone.watch.miniprogram.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Statistics events of the mini program square.
 */
public class MiniProgramStatUtils {

    private MiniProgramStatUtils() {
    }

    /** A click that enters a game's room straight from the square: the slot, the game and the source. */
    public static void onFastEnterRoomClickEvent(Context context, int position, String gameCode, String fromSource) {
        StatisticsReporter.onEvent(context, "fx_miniprogram_square_fastenter_click", gameCode, String.valueOf(position), fromSource);
    }
}
