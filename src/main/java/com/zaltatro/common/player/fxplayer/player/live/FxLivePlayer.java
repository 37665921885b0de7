package com.zaltatro.common.player.fxplayer.player.live;

import android.view.Surface;

import com.zaltatro.common.player.fxplayer.player.FxPlayer;
import com.zaltatro.common.player.fxplayer.player.FxPlayerState;

/**
 * Stand-in for the native live-stream player, which can't be had: it keeps its source and render
 * surface and decodes nothing, so a source it is given is answered with an open-source error
 * through the player's listener.
 */
public class FxLivePlayer extends FxPlayer {
    private LiveParam param;
    private Surface renderSurface;
    private int renderWidth;
    private int renderHeight;

    /**
     * Takes the decoded audio that a player hands on.
     */
    public interface onPlayAudioDataCallback {
    }

    public void setDataSource(LiveParam param) {
        this.param = param;
        onPlayerMsgCallback(FxPlayerState.PLAYER_MSG_Type.MSG_Type_Error,
                FxPlayerState.PLAYER_MSG_Error.Error_OpenSourceFail,
                param == null || param.path == null ? FxPlayerState.OpenSourceFail_SubCode.DS_NoError
                        : FxPlayerState.OpenSourceFail_SubCode.DS_ConnectError, null);
    }

    public void startPlay() {
    }

    public void stopPlay() {
        param = null;
    }

    public void release() {
        param = null;
        renderSurface = null;
    }

    public void initNewRender(Surface surface, int width, int height) {
        renderSurface = surface;
        renderWidth = width;
        renderHeight = height;
    }

    public void releaseNewRender() {
        renderSurface = null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }
}
