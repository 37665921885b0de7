/*
 * Groups a card player's listener interfaces, and its private constructor keeps the class from
 * being created. Error, completion and prepared events receive the PlayerHandle, while first-frame
 * and seek-complete events receive none.
 */
package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * Listeners of a card player's events, each told the player it came from.
 */
public final class PlayerCallbacks {

    private PlayerCallbacks() {
    }

    public interface OnErrorListener {
        void onError(PlayerHandle player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(PlayerHandle player);
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender(int what);
    }

    public interface OnPreparedListener {
        void onPrepared(PlayerHandle player, int what, int extra);
    }

    public interface OnSeekCompletionListener {
        void onSeekComplete();
    }
}
