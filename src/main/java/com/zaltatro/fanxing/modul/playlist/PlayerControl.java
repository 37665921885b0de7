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

    // 调用方使用的名称，各自对应上面同一职责的方法

    void resume();

    void startPlay();

    void setWindowFocused(boolean hasFocus);

    void setVisible(boolean visible);

    boolean isCurrentSource(PlayListSource listProvider);

    boolean isRegistered(PlayListSource listProvider);

    void setSource(PlayListSource listProvider);

    void setPlayListSource(PlayListSource listProvider);

    void attachContainer(PlayListSource listProvider);

    void registerRecyclerView(RecyclerView recyclerView);

    void bindRecyclerView(RecyclerView recyclerView);

    void refreshPlayback();

    boolean hasRoom(long roomId);

    boolean isPlayingVideo(long videoHashCode);

    boolean hasPlayingVideo();
}
