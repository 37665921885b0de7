/*
 * Plays a live stream over RTC when an RTC address is given and falls back to an HTTP live player
 * when an error arrives while on RTC and an HTTP address is known. Both inner players report to
 * this object, which decides whether to switch, start the live player or forward to the caller's
 * listener. useRtc records which player is current and chooses which one answers the size queries.
 */
package com.zaltatro.common.player.fxplayer.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.fxplayer.player.live.FxLivePlayer;
import com.zaltatro.common.player.fxplayer.player.live.LiveParam;
import com.zaltatro.common.player.fxplayer.player.rtcplayer.RTCPlayer;

import org.webrtc.NativeLibraryLoader;
import org.webrtc.SurfaceViewRenderer;

public class LowLatancyPlayer implements FxPlayer.OnFxPlayerListener {

    /**
     * Starts true and keeps its last value: only startPlay with an RTC address sets it true and
     * only switchToLivePlayer sets it false, so isRTCPlaying reports the chosen route, not whether
     * playback is running.
     */
    boolean useRtc = true;
    RTCPlayer mRtcPlayer;
    FxLivePlayer mLivePlayer;
    FxPlayer.OnFxPlayerListener mListener;
    private SurfaceViewRenderer mSurfaceView;
    private String mRtcUrl = null;
    private String mHttpUrl = null;

    public LowLatancyPlayer(Context context, NativeLibraryLoader NativeLoader){
        mLivePlayer = new FxLivePlayer();
        mRtcPlayer = new RTCPlayer(context,NativeLoader);
        mLivePlayer.setFxPlayerListener(this);
        mRtcPlayer.setFxPlayerListener(this);
    }

    public void release(){
        if(mSurfaceView != null) {
            mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
        }
        if(mLivePlayer != null){
            mLivePlayer.release();
            mLivePlayer = null;
        }
        if(mRtcPlayer != null){
            mRtcPlayer.release();
            mRtcPlayer = null;
        }
    }

    public void setListener(FxPlayer.OnFxPlayerListener listener){
        mListener = listener;
    }
    /**
     * An RTC address wins when both are given, keeping the HTTP address for fallback; with only an
     * HTTP address the live player starts directly, and with neither nothing starts and useRtc
     * keeps its old value.
     */
    public void startPlay(String rtcPath, String httpPath, SurfaceViewRenderer surfaceView){
        mRtcUrl = rtcPath;
        mHttpUrl = httpPath;
        mSurfaceView = surfaceView;
        if(rtcPath != null){
            useRtc = true;
            if(mRtcPlayer != null){
                mRtcPlayer.setPlaySource(mRtcUrl, surfaceView);
            }
        }else if(httpPath != null){
            switchToLivePlayer();
        }
    }

    public void stopPlay(){
        if(mRtcPlayer != null){
            mRtcPlayer.stopPlay();
        }
        if(mLivePlayer != null){
            mLivePlayer.stopPlay();
            if(mSurfaceView != null) {
                mSurfaceView.getHolder().removeCallback(mSurfaceCallback);
            }
            mLivePlayer.releaseNewRender();
        }
        // Clearing mHttpUrl also stops onError from falling back to the live player after playback
        // has been stopped.
        mSurfaceView = null;
        mRtcUrl = null;
        mHttpUrl = null;
    }

    public boolean isRTCPlaying(){
        return useRtc;
    }

    public int getVideoWidth(){
        if(useRtc){
            if(mRtcPlayer != null) return mRtcPlayer.getVideoWidth();
        }else{
            if(mLivePlayer != null)return mLivePlayer.getVideoWidth();
        }
        return 0;
    }
    public int getVideoHeight(){
        if(useRtc){
            if(mRtcPlayer != null) return mRtcPlayer.getVideoHeight();
        }else{
            if(mLivePlayer != null)return mLivePlayer.getVideoHeight();
        }
        return 0;
    }

    public void switchToLivePlayer(){
        useRtc = false;
        LiveParam param = new LiveParam();
        param.lowLatancy = true;
        // The live player is opened in low latency mode with a fixed 1500, and playback begins
        // only on Event_Prepared in onEvent; without a surface view no render is set up and no
        // surface callback is added.
        param.lowLatancyMs = 1500;
        param.path = mHttpUrl;
        mLivePlayer.setDataSource(param);
        if(mSurfaceView != null) {
            mLivePlayer.initNewRender(mSurfaceView.getHolder().getSurface(), mSurfaceView.getWidth(), mSurfaceView.getHeight());
            mSurfaceView.getHolder().addCallback(mSurfaceCallback);
        }
    }

    /**
     * Keeps the live player's render tied to the surface: rebuilt with the new size on each change
     * and released when the surface goes away.
     */
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {
            mLivePlayer.initNewRender(holder.getSurface(),width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mLivePlayer.releaseNewRender();
        }
    };

    @Override
    public void onError(FxPlayer player, int errorType, int subCode) {
        // The first error while on RTC with an HTTP address stops RTC and switches; useRtc is then
        // false, so later errors, including the live player's, go to the listener.
        if(useRtc && mHttpUrl != null){
            mRtcPlayer.stopPlay();
            switchToLivePlayer();
        }else{
            if(mListener != null)
            mListener.onError(player,errorType,subCode);
        }
    }

    @Override
    public void onInfo(FxPlayer player, int infoType, int value) {

    }

    @Override
    public void onEvent(FxPlayer player, int event, int value) {
        if(event == FxPlayerState.PLAYER_MSG_Event.Event_Completion){
            //end
            if (mListener != null) {
                // End of stream is reported as a cache read error and the completion event itself
                // is not forwarded.
                mListener.onError(player,FxPlayerState.PLAYER_MSG_Error.Error_CacheModuleFail,FxPlayerState.CacheModuleFail_SubCode.DC_ReadFrameError);
            }
            return;
        }
        if(event == FxPlayerState.PLAYER_MSG_Event.Event_Prepared){
            if(!useRtc){
                mLivePlayer.startPlay();
            }
        }
        if (mListener != null) {
            mListener.onEvent(player, event, value);
        }
    }

    @Override
    public void onData(FxPlayer player, int dataType, int dataLen, byte[] data) {

    }

}
