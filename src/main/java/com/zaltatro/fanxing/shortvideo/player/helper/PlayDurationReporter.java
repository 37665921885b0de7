package com.zaltatro.fanxing.shortvideo.player.helper;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.protocol.VideoPlayDurationProtocol;

/**
 * Sends the time a short video was watched (whole seconds) to the server.
 */
public class PlayDurationReporter {

    public void report(OpusInfo opusInfo, int seconds) {
        if (opusInfo == null || seconds <= 0 || BaseContextHolder.getContext() == null) {
            return;
        }
        new VideoPlayDurationProtocol(BaseContextHolder.getContext()).report(opusInfo.getId(), seconds, "");
    }
}
