package com.zaltatro.fanxing.allinone.common.player;

/**
 * 能渲染到视图 Surface 上的播放器，视图通过它绑定与解绑画面（MvPlayManager 实现）
 */
public interface IVideoPlayer extends IPlayer {
}
