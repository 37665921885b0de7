package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 关心播放器事件（视频尺寸、画面位置）的代理；事件经 VideoSizeEvent 送达。
 */
public interface MediaEventListener {
}
