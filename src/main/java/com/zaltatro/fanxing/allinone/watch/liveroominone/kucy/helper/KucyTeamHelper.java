package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper;

/**
 * The virtual-live star team of the room (KucyDataCache keeps it).
 */
public class KucyTeamHelper {

    private KucyTeamHelper() {
    }

    public static int getTeamLevel() {
        return KucyDataCache.getStarTeamLevel();
    }
}
