// Stand-in for the Tencent TRTC real-time audio/video SDK (not served by any registry): keeps what it
// is given and calls back as the SDK would; no picture, no sound, and no TRTC server, so entering a
// room reports an error.
package com.tencent.trtc;

import android.opengl.EGLContext;

import java.util.ArrayList;

/**
 * Only a subset of the SDK's TRTCCloudDef is here. The SDK defines many more constants and nested
 * classes, and several of these classes, such as TRTCParams and TRTCVideoFrame, carry more fields
 * there.
 */
public class TRTCCloudDef {

    public static final int TRTCAppSceneLIVE = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role;
        public String privateMapKey;
    }

    public static class TRTCSwitchRoomConfig {
        public int roomId;
        public String strRoomId;
        public String userSig;
        public String privateMapKey;
    }

    public static class TRTCTexture {
        public int textureId;
        public EGLContext eglContext14;
    }

    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public TRTCTexture texture;
        public int width;
        public int height;
    }

    public static class TRTCAudioFrame {
        public byte[] data;
        public int sampleRate;
        public int channel;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }

    public static class TRTCMixUser {
        public String userId;
        public String roomId;
        public int x;
        public int y;
        public int width;
        public int height;
        public int streamType;
        public boolean pureAudio;
        public int inputType;
    }

    public static class TRTCTranscodingConfig {
        public int mode;
        public int appId;
        public int bizId;
        public int videoWidth;
        public int videoHeight;
        public int videoBitrate;
        public int videoFramerate;
        public int videoGOP;
        public String backgroundImage;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
        public ArrayList<TRTCMixUser> mixUsers;
        public String streamId;
    }
}
