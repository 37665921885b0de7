package com.zaltatro.fanxing.allinone.adapter.player;

/**
 * Listeners of a video page's player, each told the {@link VideoPlayer} it came from.
 */
public final class PlayerListener {

    private PlayerListener() {
    }

    public interface OnPreparedListener {
        void onPrepared(VideoPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        void onError(VideoPlayer player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    public interface OnFirstFrameRenderListener {
        void onFirstFrameRender(int what);
    }

    public interface OnSeekCompletionListener {
        void onSeekCompletion();
    }
}
