package com.zaltatro.fanxing.modul.playlist.control;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.modul.playlist.SelectedItem;
import com.zaltatro.fanxing.modul.playlist.rule.PlayRule;
import com.zaltatro.fanxing.modul.playlist.strategy.PlaybackStopListener;

import java.util.List;

/**
 * The list-level operations a controller exposes: rule, list, pause state by tag, and the scroll,
 * prepare and start steps.
 */
public interface PlayListController {

    /// <summary>
    /// 获取播放的规则
    /// </summary>
    PlayRule getPlayRule();

    /// <summary>
    /// 获取播放列表
    /// </summary>
    /// <returns></returns>
    List<SelectedItem> getPlayList();

    /// <summary>
    /// 是否允许播放
    /// </summary>
    /// <returns></returns>
    boolean isPlayAllowed();

    /**
     * 暂停播放
     * @param tag
     */
     void pause(String tag) ;

    /**
     * Checks the pause state for the same tag that was passed to pause.
     */
    boolean isPaused(String tag);

    /**
     * 绑定LifeListener
     *
     */
    void bindLifeListener();

    /// <summary>
    /// 停止播放
    /// </summary>
    void stopPlay();

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /**
     * 释放控制器
     */
    void release();

    /**
     * 绑定一个数据源
     */
    void bindDataSource();

    boolean isPlaying();

    /**
     * The listener is told when playback stops.
     */
    void setPlaybackStopListener(PlaybackStopListener listener);

    /// <summary>
    /// 准备播放
    /// </summary>
     boolean preparePlay();

    /// <summary>
    /// 开始播放
    /// </summary>
    void startPlay();

    /// <summary>
    /// 滚动开始
    /// </summary>
     void onScrollStart();
}
