/*
 * Binds a player's picture to a given Surface: init attaches it at a size, surfaceChange passes a
 * new Surface or size, and release detaches it.
 */
package com.zaltatro.fanxing.allinone.common.player;

import android.view.Surface;

/**
 * 能把画面渲染到给定 Surface 上的播放器
 */
public interface NewRenderPlayer {

    /** 当前绑定的 Surface，未绑定时为null */
    BindingSurface getBindingSurface();

    void initNewRender(Surface surface, int width, int height);

    void surfaceChange(Surface surface, int width, int height);

    void releaseNewRender();
}
