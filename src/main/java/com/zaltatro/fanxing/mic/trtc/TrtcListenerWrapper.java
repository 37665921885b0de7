/*
 * Forwards each TRTC callback overridden here to one wrapped listener with unchanged arguments, so
 * subclasses can override single callbacks and still pass the rest through. Callbacks not
 * overridden here keep the TRTCCloudListener base behaviour and never reach the wrapped listener.
 * Every forward checks the wrapped listener for null first, so a wrapper built with null silently
 * drops every event.
 */
package com.zaltatro.fanxing.mic.trtc;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

/**
 * 回调适配器
 */
public class TrtcListenerWrapper extends TRTCCloudListener {
    /**
     * Set once by the constructor and never replaced; may be null.
     */
    private TRTCCloudListener wrapperListener;

    public TrtcListenerWrapper(TRTCCloudListener wrapperListener) {
        this.wrapperListener = wrapperListener;
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        if (wrapperListener != null) {
            wrapperListener.onError(errorCode, errorMsg, extraInfo);
        }
    }

    /**
     * result is forwarded as a long with no success check, so the wrapped listener must read its
     * sign itself.
     */
    @Override
    public void onEnterRoom(long result) {
        if (wrapperListener != null) {
            wrapperListener.onEnterRoom(result);
        }
    }

    @Override
    public void onExitRoom(int reason) {
        if (wrapperListener != null) {
            wrapperListener.onExitRoom(reason);
        }
    }

    /**
     * userId is forwarded unchanged; no ID mapping happens at this level.
     */
    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (wrapperListener != null) {
            wrapperListener.onRemoteUserEnterRoom(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        if (wrapperListener != null) {
            wrapperListener.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        if (wrapperListener != null) {
            wrapperListener.onFirstVideoFrame(userId, streamType, width, height);
        }
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        if (wrapperListener != null) {
            wrapperListener.onFirstAudioFrame(userId);
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        if (wrapperListener != null) {
            wrapperListener.onSendFirstLocalAudioFrame();
        }
    }

    @Override
    public void onConnectionLost() {
        if (wrapperListener != null) {
            wrapperListener.onConnectionLost();
        }
    }

    @Override
    public void onTryToReconnect() {
        if (wrapperListener != null) {
            wrapperListener.onTryToReconnect();
        }
    }

    @Override
    public void onConnectionRecovery() {
        if (wrapperListener != null) {
            wrapperListener.onConnectionRecovery();
        }
    }

    /**
     * userVolumes is handed over as the same list object, not a copy.
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        if (wrapperListener != null) {
            wrapperListener.onUserVoiceVolume(userVolumes, totalVolume);
        }
    }

    /**
     * data is the same byte array, not a copy, so a receiver that keeps it shares it with the
     * caller.
     */
    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        if (wrapperListener != null) {
            wrapperListener.onRecvSEIMsg(userId, data);
        }
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        if (wrapperListener != null) {
            wrapperListener.onSetMixTranscodingConfig(errCode, errMsg);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        if (wrapperListener != null) {
            wrapperListener.onUserVideoAvailable(userId, available);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        if (wrapperListener != null) {
            wrapperListener.onUserAudioAvailable(userId, available);
        }
    }
}
