package com.zaltatro.fanxing.mic;

import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.zaltatro.fanxing.mic.param.PlayStreamQuality;

import java.util.HashMap;

/**
 * What the connect-mic layer reports: its init and SDK changes, the channel connection, the users
 * in the channel, the own push and the played streams (success, failure, quality, sound levels,
 * frames and side data), the stream mix, live events and the heartbeat. Each call names the SDK
 * (or channel) that reported it; states and error kinds are the MicStatus constants.
 */
public interface LiveMicCallback {
    void onInitError(int id, int errType, int errCode);

    void onInitSuccess(int id);

    void onSdkChanged(int sdkType);

    void onConnectionStateChanged(int id, int state, int reason);

    void onJoinChannelError(int sdkType, String channelId, int errType, int errCode);

    void onJoinChannelSuccess(int sdkType, String channelId);

    void onUserAdded(int sdkType, MicStreamInfo[] info);

    void onUserDeleted(int sdkType, MicStreamInfo[] info);

    void onLocalPushSuccess(int sdkType, MicStreamInfo info);

    void onLocalPushFailed(int sdkType, int errType, int errCode);

    void onPublishQualityUpdate(int sdkType, StreamQualityData qualityData);

    void onLocalSoundLevelUpdate(int sdkType, MicStreamInfo info, float level);

    void onPlaySuccess(int sdkType, MicStreamInfo info);

    void onPlayFailed(int sdkType, MicStreamInfo info, int errType, int errCode);

    void onFirstFrameRendered(int sdkType, MicStreamInfo info, int width, int height);

    void onPlayVideoSize(int sdkType, MicStreamInfo info, int width, int height);

    void onPlayQualityUpdate(int sdkType, MicStreamInfo info, PlayStreamQuality quality);

    void onMediaInfo(int sdkType, MicStreamInfo info, byte[] data, long timestamp);

    void onPlaySoundLevelUpdate(int sdkType, MicStreamInfo[] infos, float[] scores);

    void onMixStreamError(int sdkType, String streamID, int errType, int errCode);

    void onMixStreamSuccess(int sdkType, String streamID);

    void onLiveEvent(int sdkType, int liveCode, HashMap<String, String> params);

    void onHeartbeatCallback(String abtestConfig, int bitrate, int freq, int status, byte[] thumb);
}
