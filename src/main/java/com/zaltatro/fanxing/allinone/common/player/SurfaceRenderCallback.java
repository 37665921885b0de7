/*
 * Lets a view's owner decide how its Surface is used: init may decline to bind, surfaceChange
 * passes the new Surface and size, and release follows destruction.
 */
package com.zaltatro.fanxing.allinone.common.player;

import android.view.Surface;

/**
 * 视图的 Surface 可用、变化、销毁时的回调，由视图的使用方决定画面如何绑定
 */
public interface SurfaceRenderCallback {

    /** @return 是否已绑定到该 Surface */
    boolean initNewRender(Surface surface, int width, int height);

    void surfaceChange(Surface surface, int width, int height);

    void releaseNewRender();
}
