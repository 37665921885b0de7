package com.zaltatro.fanxing.allinone.watch.minigame.core;

import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge;

/**
 * 小游戏里的激励视频广告：页面通过 H5Bridge 发来的命令加载并播放广告，结果再经 H5Bridge 回给页面。
 */
public interface MinigameAdapter {

    void loadAndShowAd(H5Bridge h5Bridge);
}
