// Stand-in for the Tencent TRTC real-time audio/video SDK (not served by any registry): keeps what it
// is given and calls back as the SDK would; no picture, no sound, and no TRTC server, so entering a
// room reports an error.
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The events of a TRTCCloud; each does nothing unless overridden.
 */
public abstract class TRTCCloudListener {

    /**
     * Receives the audio the SDK captures, before it is encoded.
     */
    public interface TRTCAudioFrameListener {
        void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame frame);
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onSwitchRoom(int errCode, String errMsg) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onSendFirstLocalAudioFrame() {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public void onRecvSEIMsg(String userId, byte[] data) {
    }

    public void onSetMixTranscodingConfig(int err, String errMsg) {
    }
}
