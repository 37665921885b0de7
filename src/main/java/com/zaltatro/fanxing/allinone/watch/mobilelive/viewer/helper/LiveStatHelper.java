package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.gift.helper.GiftStatisticsHelper;

/**
 * The statistics of the room's quick gift.
 */
public class LiveStatHelper {

    private LiveStatHelper() {
    }

    /** The source that the quick gift's events carry: a mobile or a PC room. */
    public static String getStatSource() {
        return GiftStatisticsHelper.getStatisticsSource();
    }

    /** The koi gift's button is shown in place of the quick gift. */
    public static void reportKoiShow(Context context) {
        Statistics.onEvent(context, "fx_live_room_koi_gift_show", getStatSource());
    }
}
