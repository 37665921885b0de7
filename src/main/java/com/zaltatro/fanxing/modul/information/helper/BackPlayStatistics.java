/*
 * Static helpers that send fixed-name events to StatisticsReporter; the two page-show events also
 * attach the item count as a bucketed string.
 */
package com.zaltatro.fanxing.modul.information.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * 用来记录和上报回放相关的统计
 */
public class BackPlayStatistics {

    /**
     * 自动化发表成功
     */
    public static void logPublishSuccess(Context context) {
        StatisticsReporter.onEvent(context, "fx_backplay_automated_publish_success");
    }

    /**
     * 删除成功统计
     */
    public static void logDeleteSuccess(Context context, String videoId) {
        // The video id is sent as the event's extra value.
        StatisticsReporter.onEvent(context, "fx_backplay_delete_success", videoId);
    }

    /**
     * 进入已发表页
     */
    public static void logPublishedPageShow(Context context, int count) {
        String countStr = String.valueOf(count);
        // Counts above 20 collapse into one "20+" bucket, so 21 and 500 both report "20+" while 20
        // reports "20".
        boolean s = count > 20;
        StatisticsReporter.onEvent(context, "fx_backplay_published_pg_show", s ? "20+" : countStr);
    }

    /**
     * 进入草稿页
     */
    public static void logDraftPageShow(Context context, int count) {
        String countStr = String.valueOf(count);
        boolean s = count > 20;
        StatisticsReporter.onEvent(context, "fx_backplay_draft_pg_show", s ? "20+" : countStr);
    }
}
