package com.zaltatro.fanxing.allinone.common.player;

/**
 * 能绑定到列表视频视图上的播放器（VideoTextureView.setPlayer）
 */
public interface IPlayer extends NewRenderPlayer {
}
