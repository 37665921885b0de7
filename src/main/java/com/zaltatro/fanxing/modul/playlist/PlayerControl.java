package com.zaltatro.fanxing.modul.playlist;

import android.support.v7.widget.RecyclerView;

/**
 * 列表播放控制器：宿主通过{@link PlayerProvider}或 AppFacade.createListVideoPlayController 取得，
 * 由{@link PlayerFacade}实现
 */
public interface PlayerControl {

    void start();

    void pause();

    void setSilent(boolean silent);

    void release();

    void setPlayList(PlayListSource listProvider);

    /** As setPlayList: the list that the player plays from. */
    default void attachContainer(PlayListSource listProvider) {
        setPlayList(listProvider);
    }

    /** As setSilent: whether the list's player has the focus (shows). */
    default void setVisible(boolean visible) {
        setSilent(visible);
    }

    /** As start. */
    default void resume() {
        start();
    }

    void onPause();

    void onResume();

    void attachRecyclerView(RecyclerView recyclerView);

    void detachRecyclerView(RecyclerView recyclerView);

    boolean playItem(PlayListSource listProvider);

    void reset();

    boolean isItemPlaying(long itemId);

    void stopAll();

    boolean isPlayingNow();

    boolean isItemSelected(long itemId);

    // Other names the pages call the members above by.
    default void setWindowFocused(boolean focused) {
        setSilent(focused);
    }

    default void startPlay() {
        onResume();
    }

    default boolean isCurrentSource(PlayListSource source) {
        return playItem(source);
    }

    default void setSource(PlayListSource source) {
        setPlayList(source);
    }

    default void registerRecyclerView(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }

    default void bindRecyclerView(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }

    default boolean isPlayingVideo(long itemId) {
        return isItemPlaying(itemId);
    }

    default boolean hasPlayingVideo() {
        return isPlayingNow();
    }
}
