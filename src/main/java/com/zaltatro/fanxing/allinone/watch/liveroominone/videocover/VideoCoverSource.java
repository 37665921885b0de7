package com.zaltatro.fanxing.allinone.watch.liveroominone.videocover;

import com.zaltatro.fanxing.allinone.common.player.PlayerParam;

/** The play source of a video cover: the video's address as the player's parameters. */
public class VideoCoverSource {

    public static PlayerParam buildSource(String url) {
        PlayerParam param = new PlayerParam();
        param.path = url;
        return param;
    }
}
