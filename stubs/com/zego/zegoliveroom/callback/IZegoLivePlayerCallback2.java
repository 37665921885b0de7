// Stand-in for the Zego LiveRoom streaming SDK (not served by any registry): keeps what it is given
// and calls back as the SDK would; there is no streaming server, so network steps report an error.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStats;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public interface IZegoLivePlayerCallback2 {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality);

    void onRemoteCameraStatusUpdate(String streamID, int status, int reason);

    void onRemoteMicStatusUpdate(String streamID, int status, int reason);

    void onPlayStatsUpdate(ZegoPlayStats stats);

    void onVideoSizeChangedTo(String streamID, int width, int height);

    void onRecvRemoteVideoFirstFrame(String streamID);

    void onRenderRemoteVideoFirstFrame(String streamID);

    void onRecvRemoteAudioFirstFrame(String streamID);

    void onVideoDecoderError(int codecID, int errorCode, String streamID);

    void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID);

    void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID);
}
