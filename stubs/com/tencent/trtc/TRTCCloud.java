// Stand-in for the Tencent TRTC real-time audio/video SDK (not served by any registry): keeps what it
// is given and calls back as the SDK would; no picture, no sound, and no TRTC server, so entering a
// room reports an error.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.trtc.impl.TRTCCloudImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The TRTC engine; one shared instance, with sub clouds for other rooms.
 */
public abstract class TRTCCloud {

    private static TRTCCloudImpl sInstance;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloudImpl(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.destroy();
            sInstance = null;
        }
    }

    public abstract TRTCCloud createSubCloud();

    public abstract void setListener(TRTCCloudListener listener);

    public abstract void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener);

    public abstract void enterRoom(TRTCCloudDef.TRTCParams param, int scene);

    public abstract void switchRoom(TRTCCloudDef.TRTCSwitchRoomConfig config);

    public abstract void exitRoom();

    public abstract void startLocalAudio();

    public abstract void stopLocalAudio();

    public abstract void startRemoteView(String userId, TXCloudVideoView view);

    public abstract void stopRemoteView(String userId);

    public abstract void setRemoteAudioVolume(String userId, int volume);

    public abstract void setAudioCaptureVolume(int volume);

    public abstract void setAudioRoute(int route);

    public abstract void setSystemVolumeType(int type);

    public abstract void setAudioQuality(int quality);

    public abstract void enableAudioVolumeEvaluation(int intervalMs);

    public abstract void enableCustomVideoCapture(boolean enable);

    public abstract void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame);

    public abstract boolean sendSEIMsg(byte[] data, int repeatCount);

    public abstract void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config);

    public abstract String callExperimentalAPI(String jsonStr);
}
