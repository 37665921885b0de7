package com.zaltatro.fanxing.modul.playlist.control;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.entity.PlayListConfig;
import com.zaltatro.fanxing.modul.playlist.grouping.PlayListScrollHelper;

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

    PlayListScrollHelper getScrollHelper();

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

    // The play list controller's names for the calls above.

    default boolean isPlayAllowed(List<SelectedItem> items) {
        return canPlayList(items);
    }

    default boolean isNotBlocked() {
        return isPrePlayEnabled();
    }

    default List<SelectedItem> getPlayList() {
        return getPlayingItems();
    }

    default PlayListScrollHelper getEventHelper() {
        return getScrollHelper();
    }

    default PlayListConfig getConfig() {
        return getListConfig();
    }

    default long getTimerDelay() {
        return getPlayDelay();
    }

    default boolean isListVisible() {
        return hasListFocus();
    }

    /** Whether the next play is the list's first (a longer delay); a no-op where the list has no such state. */
    default void setFirstPlay(boolean firstPlay) {
    }
}
