package com.zaltatro.fanxing.modul.playlist.playback;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.control.PlayListController;
import com.zaltatro.fanxing.modul.playlist.strategy.PlaybackStopListener;

import java.util.List;

/**
 * The play list controller's engine (ListVideoStrategyManager), under the names that the
 * controller calls: each hands on to the list-level operation of the same meaning.
 */
public interface PlayEngine extends PlayListController {

    default void setStopListener(PlaybackStopListener listener) {
        setPlaybackStopListener(listener);
    }

    /** Pauses every strategy. */
    default void onPause() {
        onScrollStart();
    }

    /** Resumes every strategy. */
    default void onResume() {
        bindLifeListener();
    }

    /** Updates the strategies' items; true when one of them took a new item. */
    default boolean shouldKeepPlaying() {
        return preparePlay();
    }

    /** Whether every strategy's player is stopped. */
    default boolean isStopped() {
        return isPlayAllowed();
    }

    /** Whether a strategy's player is stopped, free for the timer's next item. */
    default boolean canStartTimer() {
        return isPlaying();
    }

    default void onTimerStopped() {
        bindDataSource();
    }

    /** Stops the strategy that plays the room. */
    default void removeRoom(String roomId) {
        pause(roomId);
    }

    /** Whether a strategy holds the room. */
    default boolean isVideoPlayable(String roomId) {
        return isPaused(roomId);
    }

    default List<SelectedItem> getPlayingItems() {
        return getPlayList();
    }
}
