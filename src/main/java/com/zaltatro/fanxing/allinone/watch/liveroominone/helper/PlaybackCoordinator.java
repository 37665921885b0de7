/*
 * When a page's video starts to sound, onPlayStart pauses the host's shared PlayerController; the
 * class holds no state beyond its single instance.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.allinone.watch.dynamic.helper.PlayerController;

/**
 * 页面里的视频开始出声时，让宿主里别的播放（音乐等）先停下
 */
public class PlaybackCoordinator {

    private static final PlaybackCoordinator INSTANCE = new PlaybackCoordinator();

    private PlaybackCoordinator() {
    }

    public static PlaybackCoordinator getInstance() {
        return INSTANCE;
    }

    public void onPlayStart() {
        PlayerController.getInstance().pause();
    }
}
