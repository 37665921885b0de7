package com.zaltatro.fanxing.modul.playlist.control;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayItemInfo;

import java.util.List;

/**
 * Implemented by list controllers, so the scroll helper and strategy can read focus, timing and
 * visible items.
 */
public interface PlayListCallback {

    long getPlayDelay();

    /**
     * 获取播放列表
     *
     * @return
     */
    List<SelectedItem> getPlayingItems();

    PlayItemInfo getScrollHelper();

    void onVisibilityChanged(boolean visible);

    /**
     * 是否可获取焦点
     *
     * @return
     */
    boolean hasListFocus();

    void onScrollIdle();

    void onListAttached();

    List<SelectedItem> getVisibleItems();

    PlayListConfig getListConfig();

    /**
     * Returning false vetoes playing the given list, and the pending timer is then dropped.
     */
    boolean canPlayList(List<SelectedItem> items);

    boolean isPrePlayEnabled();

    /**
     * Turns the list's own autoplay on or off (off while a strategy's player is already playing).
     */
    void setAutoPlayState(boolean enabled);

    /**
     * Whether the list is in its playing mode (a play timer started and not stopped since).
     */
    boolean isHostPlaying();
}
