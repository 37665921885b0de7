// Stand-in for the Zego LiveRoom streaming SDK (not served by any registry): keeps what it is given
// and calls back as the SDK would; there is no streaming server, so network steps report an error.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoStreamExtraPlayInfo;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The room engine. Local steps (init, settings, preview) work and answer success; every step that
 * needs the streaming server (login, publish, play, custom commands) is answered, on the main
 * thread as the SDK does, with {@link #ERROR_NO_SERVER}.
 */
public class ZegoLiveRoom {

    /** The error of every step that needs the streaming server, which the stand-in lacks. */
    public static final int ERROR_NO_SERVER = -1;
    /** The error of a call made before initSDK or with missing arguments. */
    public static final int ERROR_NOT_INIT = -2;

    /**
     * What the app hands the SDK before its first init.
     */
    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    private static SDKContext sContext;
    private static String sUserID;
    private static String sUserName;
    private static final HashMap<String, String> sConfig = new HashMap<>();
    private static int sBusinessType;
    private static int sAudioDeviceMode;
    private static boolean sHardwareDecoder;
    private static boolean sHardwareEncoder;
    private static long sPublishQualityCycle;
    private static long sPlayQualityCycle;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mInited;
    private String mRoomID;
    private ZegoAvConfig mAvConfig;
    private int mAudioBitrate;
    private int mLatencyMode;
    private boolean mCameraOn = true;
    private boolean mPreviewing;
    private View mPreviewView;
    private int mPreviewViewMode;
    private int mCaptureVolume = 100;
    private int mPlayVolume = 100;
    private final HashMap<String, Integer> mStreamVolumes = new HashMap<>();
    private final HashMap<String, Integer> mStreamViewModes = new HashMap<>();
    private final Set<String> mPlayingStreams = new HashSet<>();
    private boolean mLoopback;
    private int mLoopbackVolume = 100;
    private boolean mSpeakerOn = true;
    private IZegoAudioPrepCallback2 mAudioPrepCallback;
    private ZegoExtPrepSet mAudioPrepSet;
    private volatile IZegoLivePublisherCallback mPublisherCallback;
    private volatile IZegoLivePlayerCallback2 mPlayerCallback;
    private volatile IZegoRoomCallback mRoomCallback;
    private volatile IZegoLiveEventCallback mLiveEventCallback;
    private volatile IZegoDeviceEventCallback mDeviceEventCallback;

    /**
     * Keeps the context; answers 0, or -1 when it gives no application.
     */
    public static int setSDKContext(SDKContext context) {
        if (context == null || context.getAppContext() == null) {
            return -1;
        }
        sContext = context;
        return 0;
    }

    public static void setBusinessType(int type) {
        sBusinessType = type;
    }

    public static void setAudioDeviceMode(int mode) {
        sAudioDeviceMode = mode;
    }

    public static void requireHardwareDecoder(boolean require) {
        sHardwareDecoder = require;
    }

    public static void requireHardwareEncoder(boolean require) {
        sHardwareEncoder = require;
    }

    public static void setPublishQualityMonitorCycle(long cycle) {
        sPublishQualityCycle = cycle;
    }

    public static void setPlayQualityMonitorCycle(long cycle) {
        sPlayQualityCycle = cycle;
    }

    public static boolean setUser(String userID, String userName) {
        if (userID == null || userID.isEmpty() || userName == null || userName.isEmpty()) {
            return false;
        }
        sUserID = userID;
        sUserName = userName;
        return true;
    }

    /**
     * Takes "key=value" settings.
     */
    public static void setConfig(String config) {
        if (config == null) {
            return;
        }
        int eq = config.indexOf('=');
        if (eq > 0) {
            sConfig.put(config.substring(0, eq), config.substring(eq + 1));
        }
    }

    /**
     * Accepts the call when a context and a user are set and the key is given; the result then
     * arrives through the callback.
     */
    public boolean initSDK(long appID, byte[] appSignature, final IZegoInitSDKCompletionCallback callback) {
        // The app ID is ignored and the signature is only checked for being non-empty, so the
        // callback always reports 0. The SDK uses the app ID together with the signature to
        // identify and authorize the app.
        if (sContext == null || appSignature == null || appSignature.length == 0) {
            return false;
        }
        mInited = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInitSDK(0);
                }
            }
        });
        return true;
    }

    public boolean unInitSDK() {
        stopPreview();
        mPlayingStreams.clear();
        mRoomID = null;
        mInited = false;
        return true;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        mPublisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback2 callback) {
        mPlayerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        mRoomCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        mLiveEventCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        mDeviceEventCallback = callback;
    }

    public void setAudioPrepCallback(IZegoAudioPrepCallback2 callback, ZegoExtPrepSet set) {
        mAudioPrepCallback = callback;
        mAudioPrepSet = set;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        if (config == null) {
            return false;
        }
        mAvConfig = config;
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        mAudioBitrate = bitrate;
        return true;
    }

    public void setLatencyMode(int mode) {
        mLatencyMode = mode;
    }

    public boolean enableCamera(boolean enable) {
        mCameraOn = enable;
        return true;
    }

    /**
     * Login needs the server: answered with {@link #ERROR_NO_SERVER} and an empty stream list.
     */
    public boolean loginRoom(String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (!mInited || roomID == null || roomID.isEmpty()) {
            return false;
        }
        mRoomID = roomID;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(ERROR_NO_SERVER, new ZegoStreamInfo[0]);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        mRoomID = null;
        mPlayingStreams.clear();
        return true;
    }

    public boolean setPreviewView(View view) {
        mPreviewView = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        mPreviewViewMode = mode;
        return true;
    }

    /**
     * Starts the local capture: an external capture device set for channel 0 is created and
     * started. No picture is shown.
     */
    public boolean startPreview() {
        if (!mInited) {
            return false;
        }
        if (!mPreviewing && mCameraOn) {
            mPreviewing = true;
            ZegoExternalVideoCapture.startCapture(0, mPreviewView);
        }
        return true;
    }

    public boolean stopPreview() {
        if (mPreviewing) {
            mPreviewing = false;
            ZegoExternalVideoCapture.stopCapture(0);
        }
        return true;
    }

    /**
     * Publishing needs the server: answered through onPublishStateUpdate with
     * {@link #ERROR_NO_SERVER}, or {@link #ERROR_NOT_INIT} outside a room.
     */
    public boolean startPublishing(final String streamID, String title, int flag) {
        if (!mInited || streamID == null || streamID.isEmpty()) {
            return false;
        }
        final int code = mRoomID == null ? ERROR_NOT_INIT : ERROR_NO_SERVER;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IZegoLivePublisherCallback callback = mPublisherCallback;
                if (callback != null) {
                    callback.onPublishStateUpdate(code, streamID, new HashMap<String, Object>());
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        return mInited;
    }

    public boolean startPlayingStream(String streamID, View view) {
        return startPlayingStream(streamID, view, null);
    }

    /**
     * Playing needs the server (or the extra play urls' host): answered through onPlayStateUpdate
     * with {@link #ERROR_NO_SERVER}.
     */
    public boolean startPlayingStream(final String streamID, View view, ZegoStreamExtraPlayInfo info) {
        if (!mInited || streamID == null || streamID.isEmpty()) {
            return false;
        }
        mPlayingStreams.add(streamID);
        final int code = mRoomID == null && info == null ? ERROR_NOT_INIT : ERROR_NO_SERVER;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPlayingStreams.remove(streamID);
                IZegoLivePlayerCallback2 callback = mPlayerCallback;
                if (callback != null) {
                    callback.onPlayStateUpdate(code, streamID);
                }
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return streamID != null && mPlayingStreams.remove(streamID);
    }

    public boolean setViewMode(int mode, String streamID) {
        if (streamID == null) {
            return false;
        }
        mStreamViewModes.put(streamID, mode);
        return true;
    }

    public boolean setPlayVolume(int volume, String streamID) {
        if (streamID == null || volume < 0 || volume > 200) {
            return false;
        }
        mStreamVolumes.put(streamID, volume);
        return true;
    }

    public boolean setPlayVolume(int volume) {
        if (volume < 0 || volume > 200) {
            return false;
        }
        mPlayVolume = volume;
        mStreamVolumes.clear();
        return true;
    }

    public boolean setCaptureVolume(int volume) {
        mCaptureVolume = volume;
        return true;
    }

    public void enableLoopback(boolean enable) {
        mLoopback = enable;
    }

    public void setLoopbackVolume(int volume) {
        mLoopbackVolume = volume;
    }

    /**
     * The flag is only stored and no audio route changes. In the SDK this switches playback
     * between the built-in speaker and the earpiece.
     */
    public boolean setBuiltInSpeakerOn(boolean on) {
        mSpeakerOn = on;
        return true;
    }

    /**
     * Custom commands go through the server: answered with {@link #ERROR_NO_SERVER}, or refused
     * outside a room.
     */
    public boolean sendCustomCommand(ZegoUser[] users, String content, final IZegoCustomCommandCallback callback) {
        if (!mInited || mRoomID == null || users == null || users.length == 0 || content == null) {
            return false;
        }
        final String roomID = mRoomID;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSendCustomCommand(ERROR_NO_SERVER, roomID);
                }
            }
        });
        return true;
    }
}
