package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 应用自带的默认播放器：宿主没有提供自己的播放器时交给 {@link MediaPlayerContract.Callback}。
 */
public class DefaultMediaPlayer implements MediaPlayerContract {
}
