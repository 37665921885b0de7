package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/** The room's player side as its delegates reach it; a room that plays no stream has none. */
public interface MediaController {

    /** 播放器的画面 */
    MediaView getMediaView();
}
