package com.zaltatro.fanxing.modul.mobilelive.user.entity;

/**
 * PlayQueue drops items that return false when loading and ignores them in playItem.
 */
public interface Playable {
    /**
     * 是否可以播放
     * @return true - 可以播放, false - 不可播放
     */
    boolean canPlay();
}
