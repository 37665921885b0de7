package com.zaltatro.fanxing.videocard.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.service.config.PlayConfig;

/**
 * Reports how long a video card's video was watched: the video, the star it belongs to, the time
 * watched (ms) and how often it was played, with the page that opened the player.
 */
public class VideoCardReporter {

    private VideoCardReporter() {
    }

    public static void report(Context context, OpusInfo opusInfo, PlayConfig playConfig) {
        if (context == null || opusInfo == null) {
            return;
        }
        long starKugouId = opusInfo.starInfo != null ? opusInfo.starInfo.kugouId : opusInfo.kugou_id;
        StatisticsReporter.onEvent(context.getApplicationContext(), "fx3_video_card_play_duration", opusInfo.id,
                starKugouId + "," + opusInfo.getPlayDuration() + "," + opusInfo.getReplayCount(),
                playConfig != null ? playConfig.getSource() : 0);
    }
}
