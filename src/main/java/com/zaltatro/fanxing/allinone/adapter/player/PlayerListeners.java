/*
 * Holds the listener interfaces for a PlayerEngine's events as nested types, and its private
 * constructor keeps the class from being created. Every listener but OnFirstFrameRenderListener
 * receives the PlayerEngine, and OnInfoListener adds an untyped data object to what and extra.
 */
package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * Listeners of a player's events, each told the player it came from.
 */
public final class PlayerListeners {

    private PlayerListeners() {
    }

    public interface OnPreparedListener {
        void onPrepared(PlayerEngine player, int width, int height);
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender(int what);
    }

    public interface OnCompletionListener {
        void onCompletion(PlayerEngine player);
    }

    public interface OnErrorListener {
        void onError(PlayerEngine player, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(PlayerEngine player, int what, int extra, Object data);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PlayerEngine player);
    }

    public interface OnFirstFrameListener {
        void onFirstFrame(PlayerEngine player, int width, int height);
    }

    /**
     * One listener carries both edges of buffering, so an implementer handles the start and the
     * end together.
     */
    public interface OnBufferingListener {
        void onBufferingStart(PlayerEngine player);

        void onBufferingEnd(PlayerEngine player);
    }
}
