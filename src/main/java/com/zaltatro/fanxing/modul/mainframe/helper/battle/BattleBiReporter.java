package com.zaltatro.fanxing.modul.mainframe.helper.battle;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;

/** Reports of the battle banner of the live list. */
public class BattleBiReporter {
    /** A tap on banner bannerIndex; roomId is the PK's room, -1 for the activity banner. */
    public static void onPkBannerClickEvent(Context context, int bannerIndex, long roomId) {
        BiReporter.onEvent(context, "fx_home_battle_banner_click", String.valueOf(bannerIndex), String.valueOf(roomId));
    }
}
