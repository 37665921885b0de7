package com.zaltatro.common.player.svplayer.widget;

import android.view.Surface;

import com.zaltatro.common.player.svplayer.CaptureCallback;
import com.zaltatro.common.player.svplayer.manager.PlayerManager;

/**
 * 描述：定义SvVideoView的作用
 */
public interface ISvVideoView {

    /**
     * 设置音视频播放的管理者，负责设置数据源和播放界面
     * @param manager
     */
    void setPlayer(PlayerManager manager);

    /**
     * 获取当前播放的管理者
     * @return
     */
    PlayerManager getPlayerManager();

    /**
     * 设置播放源
     * @param playSource
     */
    void setPlaySource(String playSource);

    /**
     * 释放播放画面
     */
    void releaseSurface();

    /**
     * 重新绑定播放的Surface
     * @return
     */
    boolean rebindSurface();

    /**
     * 截取当前画面，通过回调返回
     * @param finished
     */
    void capture(CaptureCallback finished);

    /**
     * 获取播放的Surface
     * @return
     */
    Surface getSurface();
}
