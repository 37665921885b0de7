// Stand-in for the Tencent TRTC real-time audio/video SDK (not served by any registry): keeps what it
// is given and calls back as the SDK would; no picture, no sound, and no TRTC server, so entering a
// room reports an error.
package com.tencent.liteav.trtc.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine behind TRTCCloud. Settings are kept; entering or switching a room needs the TRTC
 * server and is answered, on the main thread, with {@link #ERR_NO_SERVER}; outside a room the
 * calls that send (SEI messages, mixing) are refused.
 */
public class TRTCCloudImpl extends TRTCCloud {

    /** The result of entering a room with no TRTC server. */
    public static final int ERR_NO_SERVER = -1;
    /** The error of a call made outside a room or with missing arguments. */
    public static final int ERR_INVALID_STATE = -2;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile TRTCCloudListener mListener;
    private TRTCCloudListener.TRTCAudioFrameListener mAudioFrameListener;
    private TRTCCloudDef.TRTCParams mParams;
    private boolean mInRoom;
    private boolean mLocalAudio;
    private boolean mCustomVideoCapture;
    private int mCaptureVolume = 100;
    private int mAudioRoute;
    private int mSystemVolumeType;
    private int mAudioQuality;
    private int mVolumeEvaluationInterval;
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private final Map<String, Integer> mRemoteVolumes = new HashMap<>();
    private final Map<String, String> mExperimental = new HashMap<>();

    public TRTCCloudImpl(Context context) {
        mContext = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Called when the shared instance is destroyed: leaves the room and forgets the listeners.
     */
    public void destroy() {
        exitRoom();
        mListener = null;
        mAudioFrameListener = null;
    }

    @Override
    public TRTCCloud createSubCloud() {
        return new TRTCCloudImpl(mContext);
    }

    @Override
    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    @Override
    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        mAudioFrameListener = listener;
    }

    @Override
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        mParams = param;
        final boolean valid = param != null && param.sdkAppId != 0 && param.userId != null && !param.userId.isEmpty()
                && (param.roomId != 0 || (param.strRoomId != null && !param.strRoomId.isEmpty()));
        final int code = valid ? ERR_NO_SERVER : ERR_INVALID_STATE;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onError(code, valid ? "no TRTC server" : "invalid enter room params", new Bundle());
                    listener.onEnterRoom(code);
                }
            }
        });
    }

    @Override
    public void switchRoom(final TRTCCloudDef.TRTCSwitchRoomConfig config) {
        final int code = mInRoom && config != null ? ERR_NO_SERVER : ERR_INVALID_STATE;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onSwitchRoom(code, code == ERR_NO_SERVER ? "no TRTC server" : "not in a room");
                }
            }
        });
    }

    @Override
    public void exitRoom() {
        mRemoteViews.clear();
        mRemoteVolumes.clear();
        if (!mInRoom) {
            return;
        }
        mInRoom = false;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    @Override
    public void startLocalAudio() {
        mLocalAudio = true;
    }

    @Override
    public void stopLocalAudio() {
        mLocalAudio = false;
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView view) {
        if (userId != null && view != null) {
            mRemoteViews.put(userId, view);
        }
    }

    @Override
    public void stopRemoteView(String userId) {
        mRemoteViews.remove(userId);
    }

    @Override
    public void setRemoteAudioVolume(String userId, int volume) {
        if (userId != null) {
            mRemoteVolumes.put(userId, volume);
        }
    }

    @Override
    public void setAudioCaptureVolume(int volume) {
        mCaptureVolume = volume;
    }

    @Override
    public void setAudioRoute(int route) {
        mAudioRoute = route;
    }

    @Override
    public void setSystemVolumeType(int type) {
        mSystemVolumeType = type;
    }

    @Override
    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    @Override
    public void enableAudioVolumeEvaluation(int intervalMs) {
        mVolumeEvaluationInterval = intervalMs;
    }

    @Override
    public void enableCustomVideoCapture(boolean enable) {
        mCustomVideoCapture = enable;
    }

    /**
     * Frames are taken only while custom capture is on; nothing is encoded or sent.
     */
    @Override
    public void sendCustomVideoData(TRTCCloudDef.TRTCVideoFrame frame) {
    }

    /**
     * SEI messages ride on the published video, which exists only in a room.
     */
    @Override
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        return mInRoom && mCustomVideoCapture && data != null && data.length > 0;
    }

    /**
     * Mixing runs on the server: answered with {@link #ERR_NO_SERVER}, or {@link #ERR_INVALID_STATE}
     * outside a room. A null config stops mixing, which needs nothing and succeeds.
     */
    @Override
    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        final int code = config == null ? 0 : mInRoom ? ERR_NO_SERVER : ERR_INVALID_STATE;
        post(new Runnable() {
            @Override
            public void run() {
                TRTCCloudListener listener = mListener;
                if (listener != null) {
                    listener.onSetMixTranscodingConfig(code, code == 0 ? "" : "mix transcoding not available");
                }
            }
        });
    }

    /**
     * Keeps the call by its "api" name; answers the empty string.
     */
    @Override
    public String callExperimentalAPI(String jsonStr) {
        if (jsonStr != null) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(jsonStr);
                mExperimental.put(json.optString("api"), json.optString("params"));
            } catch (org.json.JSONException e) {
                return "";
            }
        }
        return "";
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }
}
