/*
 * Runs a second TRTC room connection on a sub-instance created from the given TRTCCloud. It also
 * translates between the caller's real user ID and the user ID that TRTC reports in its callbacks.
 * Each mapping holds a real user ID, a room ID and the ID last seen in onRemoteUserEnterRoom, and
 * updateConfig replaces the set with one mapping built from the new config. Outgoing playback
 * calls swap the real ID for the reported one on a copy of the stream info. The inner listener
 * drops callbacks for unmapped users and rewrites the ID back to the real one. mSuccessEnterRoom,
 * set only by that listener, decides whether joinChannel enters, switches or does nothing.
 */
package com.zaltatro.fanxing.mic.trtc;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.mic.param.MicInitParam;
import com.zaltatro.fanxing.mic.param.MicStreamInfo;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SubTRTCClient extends BaseTRTCClient {
    /**
     * True only after onEnterRoom gave a positive result or onSwitchRoom gave code 0; exits and
     * failed switches reset it, so the next joinChannel does a full enterRoom.
     */
    protected boolean mSuccessEnterRoom;
    /**
     * Copy-on-write, so loops in the callbacks walk a snapshot and never throw
     * ConcurrentModificationException while updateConfig clears and refills the set.
     */
    protected Set<UserMapper> userMapperSet = new CopyOnWriteArraySet<>();

    @Override
    public boolean init(TRTCCloud trtcCloud, Application application, MicInitParam initParam, TRTCCloudListener trtcListener, TRTCCloudListener.TRTCAudioFrameListener audioFrameListener) {
        addToUserMapper(initParam);

        if (trtcCloud != null) {
            // The sub-instance, not trtcCloud itself, becomes mTRTCCloud, so joinChannel's
            // enterRoom and switchRoom act on this separate connection; a null trtcCloud leaves
            // mTRTCCloud as it was.
            mTRTCCloud = trtcCloud.createSubCloud();
        }
        return super.init(trtcCloud, application, initParam, trtcListener, audioFrameListener);
    }

    private void addToUserMapper(MicInitParam initParam) {
        if (initParam != null) {
            userMapperSet.add(new UserMapper(initParam.anchorMicUserId, initParam.roomIdStr));
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerTrtcListener init userID:" + initParam.anchorMicUserId + "  roomId:" + initParam.roomIdStr);
        }
    }

    @Override
    public void updateConfig(MicInitParam config) {
        super.updateConfig(config);
        // Only one mapping is kept. An API ID learned from onRemoteUserEnterRoom is kept while the
        // user and room stay the same; otherwise it falls back to the real user ID.
        UserMapper previous = null;
        if (config != null) {
            for (UserMapper userMapper : userMapperSet) {
                if (TextUtils.equals(userMapper.getRealUserId(), config.anchorMicUserId)
                        && TextUtils.equals(userMapper.getRealRoomId(), config.roomIdStr)) {
                    previous = userMapper;
                    break;
                }
            }
        }
        // With a null config the set ends empty, so getApiUserId returns "" and containUser is
        // false for every ID.
        userMapperSet.clear();
        addToUserMapper(config);
        if (previous != null) {
            for (UserMapper userMapper : userMapperSet) {
                userMapper.setApiUserId(previous.getApiUserId());
            }
        }
    }

    @Override
    protected TRTCCloudListener createTRTCCloudListenerWrapper(TRTCCloudListener trtcListener) {
        return new InnerSubTrtcListener(trtcListener);
    }

    @Override
    public boolean joinChannel(int role) {
        if (mTRTCCloud == null || mInitParam == null || mInitParam.roomIdStr == null) {
            return false;
        }

        TRTCCloudDef.TRTCParams trtcParams = createTRTCParams(mInitParam, 20);
        if (trtcParams == null) {
            return false;
        }

        // Never entered or last attempt failed leads to enterRoom; entered but the config names
        // another room leads to switchRoom, reusing the signature and private map key built for
        // entering; same room returns true without touching audio or mRoomID.
        if (!mSuccessEnterRoom) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient joinChannel enterRoom strRoomId:" + trtcParams.strRoomId + "  roomId:" + trtcParams.roomId);
            mTRTCCloud.enterRoom(trtcParams, 1);
        } else if (!mInitParam.roomIdStr.equals(mRoomID)) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient joinChannel switchRoom strRoomId:" + trtcParams.strRoomId + "  roomId:" + trtcParams.roomId);
            TRTCCloudDef.TRTCSwitchRoomConfig switchRoomConfig = new TRTCCloudDef.TRTCSwitchRoomConfig();
            switchRoomConfig.roomId = trtcParams.roomId;
            switchRoomConfig.strRoomId = trtcParams.strRoomId;
            switchRoomConfig.userSig = trtcParams.userSig;
            switchRoomConfig.privateMapKey = trtcParams.privateMapKey;
            mTRTCCloud.switchRoom(switchRoomConfig);
        } else {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient joinChannel ignore strRoomId:" + trtcParams.strRoomId + "  roomId:" + trtcParams.roomId);
            return true;
        }
        // mRoomID records the requested room before the enter or switch callback arrives, so once
        // entry succeeds a repeated call for that room takes the ignore branch.
        mRoomID = mInitParam.roomIdStr;

        // Local audio, and custom video capture when enableVideoPrep is set, are started again
        // after every enter or switch.
        mTRTCCloud.startLocalAudio();
        if (mInitParam.enableVideoPrep) {
            mTRTCCloud.enableCustomVideoCapture(true);
        }
        return true;
    }

    @Override
    public void startPlay(SurfaceView videoView, MicStreamInfo streamInfo) {
        if (streamInfo != null) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient startPlay input userId:" + streamInfo.userID);
        }
        super.startPlay(videoView, cloneWithCallApiUserId(streamInfo));
    }

    @Override
    public void stopPlay(MicStreamInfo streamInfo) {
        if (streamInfo != null) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient stopPlay input userId:" + streamInfo.userID);
        }
        super.stopPlay(cloneWithCallApiUserId(streamInfo));
    }

    @Override
    public void setPlayerVolume(MicStreamInfo streamInfo, int audioVolume) {
        if (streamInfo != null) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient setPlayerVolume input userId:" + streamInfo.userID);
        }
        super.setPlayerVolume(cloneWithCallApiUserId(streamInfo), audioVolume);
    }

    /**
     * Example: mapping real "u1", room "r1", reported "9001"; input "u1" or "r1" gives a copy with
     * userID "9001", an unmapped "u7" gives userID "". The caller's object keeps its real ID.
     */
    private MicStreamInfo cloneWithCallApiUserId(MicStreamInfo streamInfo) {
        if (streamInfo == null) {
            return null;
        }
        MicStreamInfo clone = streamInfo.clone();
        if (clone == null) {
            return null;
        }
        clone.userID = getApiUserId(streamInfo.userID);
        return clone;
    }

    /**
     * First mapping whose real user or room ID equals inputId wins; no match, including null
     * input, gives an empty string.
     */
    protected String getApiUserId(String inputId) {
        for (UserMapper userMapper : userMapperSet) {
            if (userMapper.isMatch(inputId)) {
                return userMapper.getApiUserId();
            }
        }
        return "";
    }

    @Override
    public String getRealUserId(String inputId) {
        for (UserMapper userMapper : userMapperSet) {
            if (userMapper.isMatch(inputId)) {
                inputId = userMapper.getRealUserId();
                break;
            }
        }
        return inputId;
    }

    @Override
    public boolean containUser(String userId) {
        for (UserMapper userMapper : userMapperSet) {
            if (userMapper.isMatch(userId)) {
                return true;
            }
        }
        return false;
    }

    private class InnerSubTrtcListener extends InnerTrtcListener {

        public InnerSubTrtcListener(TRTCCloudListener originListener) {
            super(originListener);
        }

        @Override
        public void onEnterRoom(long result) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onEnterRoom code:" + result);
            // Only a positive result counts as entered; zero or negative makes the next
            // joinChannel enter afresh.
            mSuccessEnterRoom = result > 0;
            super.onEnterRoom(result);
        }

        @Override
        public void onExitRoom(int reason) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onExitRoom code:" + reason);
            mSuccessEnterRoom = false;
            super.onExitRoom(reason);
        }

        @Override
        public void onSwitchRoom(int errCode, String errMsg) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onSwitchRoom errorCode:" + errCode + "  s:" + errMsg);
            if (errCode == 0) {
                mSuccessEnterRoom = true;
                super.onEnterRoom(1);
            } else {
                mSuccessEnterRoom = false;
                super.onEnterRoom(-1);
            }
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onFirstAudioFrame input userId:" + userId + "  realUserId:" + getRealUserId(userId));
            if (!containUser(userId)) {
                return;
            }
            super.onFirstAudioFrame(getRealUserId(userId));
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onFirstVideoFrame input userId:" + userId + "  streamType:" + streamType + "  width:" + width + "  height:" + height);
            if (!containUser(userId)) {
                return;
            }
            super.onFirstVideoFrame(getRealUserId(userId), streamType, width, height);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onRemoteUserEnterRoom input userId:" + userId);
            boolean isMatched = false;
            for (UserMapper userMapper : userMapperSet) {
                if (userMapper.isMatch(userId)) {
                    FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onRemoteUserEnterRoom match userId:" + userId + "  realUserId:" + userMapper.getRealUserId());
                    userMapper.setApiUserId(userId);
                    userId = userMapper.getRealUserId();
                    isMatched = true;
                    break;
                }
            }
            if (!isMatched) {
                return;
            }
            super.onRemoteUserEnterRoom(userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onRemoteUserLeaveRoom input userId:" + userId + "   code:" + reason);
            boolean isMatched = false;
            for (UserMapper userMapper : userMapperSet) {
                if (userMapper.isMatch(userId)) {
                    FaLogger.debug("BaseTRTCClient", "SubTRTCClient InnerSubTrtcListener onRemoteUserLeaveRoom match userId:" + userId + "  realUserId:" + userMapper.getRealUserId());
                    userId = userMapper.getRealUserId();
                    isMatched = true;
                    break;
                }
            }
            if (!isMatched) {
                return;
            }
            super.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    /**
     * Maps a real user ID or room ID to the user ID reported by the TRTC callbacks.
     */
    private static class UserMapper {
        private final String realUserId;
        private String apiUserId;
        private final String realRoomId;

        public UserMapper(String realUserId, String realRoomId) {
            this.realUserId = realUserId;
            this.realRoomId = realRoomId;
            this.apiUserId = realUserId;
        }

        public void setApiUserId(String apiUserId) {
            this.apiUserId = apiUserId;
        }

        public String getApiUserId() {
            return apiUserId;
        }

        public String getRealUserId() {
            return realUserId;
        }

        public String getRealRoomId() {
            return realRoomId;
        }

        /**
         * Null never matches; a callback reporting the room ID as its user ID is still recognised.
         */
        public boolean isMatch(String userId) {
            if (userId == null) {
                return false;
            }
            return userId.equals(realUserId) || userId.equals(realRoomId);
        }
    }
}
