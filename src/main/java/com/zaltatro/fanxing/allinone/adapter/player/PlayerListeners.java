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

    public interface OnBufferingListener {
        void onBufferingStart(PlayerEngine player);

        void onBufferingEnd(PlayerEngine player);
    }

    // The same events, told the player as a PlayerHandle.

    /** Told the state of the network that the player streams over. */
    public interface NetworkListener {
        void onStatusChanged(int state);
    }

    public interface ErrorListener {
        void onError(PlayerHandle player, int what, int extra);
    }

    public interface PreparedListener {
        void onPrepared(PlayerHandle player);
    }

    public interface FirstFrameListener {
        void onFirstFrame(PlayerHandle player, int width, int height);
    }

    public interface CompletionListener {
        void onCompletion(PlayerHandle player);
    }

    public interface InfoListener {
        void onInfo(PlayerHandle player, int what, int extra, Object data);
    }
}
