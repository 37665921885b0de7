/*
 * The player operations a list item's video needs: pause, resume, stop and release; setting and
 * playing an item; binding to a VideoLayout; and querying state, duration and video size.
 */
package com.zaltatro.fanxing.modul.playlist.control;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.VideoLayout;

public interface VideoControl {

    void pause();

    void release();

    boolean isMp4Ended();

    void stop();

    void resume();

    void playItem(SelectedItem item);

    void updateItem(SelectedItem item);

    void setItem(SelectedItem item);

    boolean bindLayout(VideoLayout layout);

    boolean isPlaying();

    boolean isPrepared();

    boolean isLoading();

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    /**
     * 是否是自己设置了播放地址
     *
     * @return true:采用自己设置的播放地址，否则就走获取播放地址
     */
    boolean isMp4Active();
}
