/*
 * Reports a BI "enter" event once for each Intent that carries the key_has_pk_icon extra. The
 * extra is removed after it is read, so a second call with the same Intent returns early.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import android.content.Intent;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.ArtPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

public class ArtPkStatistics {


    public static void reportPkEnterEvent(Intent intent, ArtPkInfo info) {
        if (intent == null) return;
        if (!intent.hasExtra("key_has_pk_icon")) return;

        boolean isInPkStage = info != null && PkStageHelper.isPkStage(info.stage);
        boolean hasPkIcon = intent.getBooleanExtra("key_has_pk_icon", false);

        // Removing the flag here is what makes later calls with this Intent no-ops, so the event
        // is not sent twice.
        intent.removeExtra("key_has_pk_icon");

        int ispk = isInPkStage ? 1 : 0;
        int showIcon = hasPkIcon ? 1 : 0;

        int cid = LiveRoomConfig.getCid();
        int refer = intent.getIntExtra("KEY_FROM_OUT_REFERER", 0);

        String sourcetype;
        // Referrer 1601 or 601 gives sourcetype "1". Otherwise a positive cid gives "3", and zero
        // or a negative cid gives "2".
        if (refer == 1601 || refer == 601) {
            sourcetype = String.valueOf(1);
        } else {
            sourcetype = cid > 0 ? String.valueOf(3) : String.valueOf(2);
        }

        // The Java escapes put backslash-quote pairs into the text. For cid 5, ispk 1 and pkicon 0
        // it yields {\"cid\":5,\"ispk\":1,\"pkicon\":0}.
        String sc = "{\\\"cid\\\":" + cid + ",\\\"ispk\\\":" + ispk + ",\\\"pkicon\\\":" + showIcon + "}";

        long kugouId = LiveRoomConfig.getKugouId();
        long anchorId = LiveRoomConfig.getAnchorId();

        BiReporter.onEvent(FAStatisticsKey.fx_live_ta_rm_script_enter.getKey(), sourcetype, sc, anchorId, kugouId);
    }

}
