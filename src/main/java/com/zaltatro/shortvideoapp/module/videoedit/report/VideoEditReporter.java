package com.zaltatro.shortvideoapp.module.videoedit.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * Reports the video editor's events; the entry report carries the page the editor was opened from.
 */
public class VideoEditReporter {

    public static void reportEntry(Context context, String from) {
        StatisticsReporter.onEvent(context, "fx_sv_video_edit_entry", from);
    }
}
