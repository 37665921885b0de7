/*
 * Reports playback position and duration in milliseconds, and whether playback is running.
 */
package com.zaltatro.fanxing.allinone.common.player;

/**
 * 播放进度信息，供进度面板读取（MvPlayManager 实现）
 */
public interface PlayerInfo {

    long getPlayPositionMs();

    long getPlayDurationMs();

    boolean isPlaying();
}
