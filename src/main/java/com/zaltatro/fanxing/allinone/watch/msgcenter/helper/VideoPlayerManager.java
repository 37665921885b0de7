/*
 * Lazily created singleton, using double-checked locking on a volatile field, that shares one
 * PlayerController under a manual reference count. Users call acquire and releaseRef around their
 * use. getPlayer creates a controller on demand, and stopIfUnused and releaseIfUnused act only
 * when the count is zero or below.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.player.PlayerController;

/**
 * 管理共享的 PlayerController 实例，通过引用计数控制停止和释放。
 */
public class VideoPlayerManager {

    private static volatile VideoPlayerManager instance;

    private PlayerController player;
    private int refCount;
    private boolean released = false;

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerManager();
                }
            }
        }
        return instance;
    }

    /** 增加引用计数 */
    public void acquire() {
        refCount++;
    }

    /** 减少引用计数 */
    public void releaseRef() {
        // There is no lower bound, so extra calls drive the count negative; the <= 0 checks still
        // treat that as unused.
        refCount--;
    }

    /** 获取 PlayerController 实例，不存在或已释放时创建 */
    public PlayerController getPlayer(Context context) {
        // The context from the first call is the one used to build the controller; later calls
        // return that same instance whatever context they pass.
        if (player == null || released) {
            released = false;
            player = new PlayerController(context);
        }
        return player;
    }

    /** 仅在无引用时停止播放 */
    public void stopIfUnused() {
        if (refCount <= 0 && player != null) {
            player.stopPlay();
        }
    }

    /** 仅在无引用时释放实例 */
    public void releaseIfUnused() {
        if (refCount <= 0) {
            released = true;
            destroyPlayer();
        }
    }

    /**
     * Listeners are detached before the render and player are released, and the field is nulled so
     * the next getPlayer builds a new controller.
     */
    private void destroyPlayer() {
        if (player != null) {
            player.setOnFirstFrameRenderListener(null);
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.releaseNewRender();
            player.release();
            player = null;
        }
    }
}
