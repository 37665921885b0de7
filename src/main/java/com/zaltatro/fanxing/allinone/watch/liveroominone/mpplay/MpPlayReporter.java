/*
 * Reports a statistics event for a match link, reading matchId, appId and trigger from the link's
 * query string.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * @Description: 小玩法相关打点统计
 */

public class MpPlayReporter {

    public static void reportMatchEvent(String eventId, String matchUrl) {
        // When there is no link, no event is sent.
        if(TextUtils.isEmpty(matchUrl)) {
            return;
        }

        Uri uri = Uri.parse(matchUrl);
        if(uri == null) {
            return;
        }

        // Missing parameters come back null. matchId is sent under the name orderId, and trigger
        // is passed to onEvent on its own rather than inside params.
        String orderId = uri.getQueryParameter("matchId");
        String trigger = uri.getQueryParameter("trigger");
        String appId = uri.getQueryParameter("appId");

        String params = StatisticsEventBuilder
                .create().put("appId", appId)
                .put("orderId", orderId).build();

        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), eventId, params, trigger);
    }
}
