package com.zaltatro.common.player.fxplayer.player.rtcplayer;

import android.content.Context;

import com.zaltatro.common.player.fxplayer.player.FxPlayer;
import com.zaltatro.common.player.fxplayer.player.FxPlayerState;

import org.webrtc.NativeLibraryLoader;
import org.webrtc.SurfaceViewRenderer;

/**
 * Stand-in for the WebRTC stream player, which can't be had: it keeps its source and mute state
 * and plays nothing, so a source it is given is answered with a WebRTC player error through the
 * player's listener (callers then fall back to their HTTP stream).
 */
public class RTCPlayer extends FxPlayer {
    private final Context context;
    private String url;
    private SurfaceViewRenderer renderer;
    private boolean muted;

    public RTCPlayer(Context context, NativeLibraryLoader loader) {
        this.context = context;
    }

    public void setPlaySource(String url, SurfaceViewRenderer renderer) {
        this.url = url;
        this.renderer = renderer;
        onPlayerMsgCallback(FxPlayerState.PLAYER_MSG_Type.MSG_Type_Error,
                FxPlayerState.PLAYER_MSG_Error.Error_WebRtcPlayerError, 0, null);
    }

    public void setMute(boolean muted) {
        this.muted = muted;
    }

    public void stopPlay() {
        url = null;
        renderer = null;
    }

    public void release() {
        stopPlay();
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }
}
