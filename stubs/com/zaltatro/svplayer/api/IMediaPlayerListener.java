// Stand-in for the maker's short-video player SDK (com.zaltatro.svplayer, not served by any
// registry): what a player tells about its playback.
package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.IVideoPlayer;

public interface IMediaPlayerListener {
    void onFirstFrameDemux(IVideoPlayer player);

    void onFirstFrameRender(IVideoPlayer player);

    void onSeekComplete(IVideoPlayer player);

    void onPrepared(IVideoPlayer player);

    void onCompletion(IVideoPlayer player);

    void onStopped(IVideoPlayer player);

    /** True when the listener handled the error. */
    boolean onError(IVideoPlayer player, int what, int extra);

    void onBufferingStart(IVideoPlayer player, int what, int extra);

    void onBufferingUpdate(IVideoPlayer player, int percent);

    void onBufferingEnd(IVideoPlayer player, int what);

    void onInfo(IVideoPlayer player, int what, int extra);
}
