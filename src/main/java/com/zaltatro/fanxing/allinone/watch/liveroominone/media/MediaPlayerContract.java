/*
 * Contract by which a host hands a built room player to callers through Callback.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.media;

/**
 * 直播间播放器的约定：宿主建好播放器后通过 {@link Callback} 交给调用方。
 */
public interface MediaPlayerContract {

    interface Callback {
        /** 播放器已建好，可以使用 */
        void onPlayerReady(MediaPlayerContract player);
    }
}
