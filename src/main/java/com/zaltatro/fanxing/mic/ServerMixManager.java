/*
 * Keeps the list of users to mix on the server and asks the server to start or end the mixed
 * stream, but only while a config with mixMode 4 is set. Changes to users or volumes edit
 * mixUserInfoMap, then schedule requestStartServerMixStreamRunnable on the main thread. Each
 * scheduling cancels the pending run first, so a burst of changes sends one request carrying the
 * latest map. A failed start reschedules itself after requestServerMixRetryInterval. After release
 * clears the config, the update and end calls return early until setMicConfigInfo supplies a
 * mode-4 config again.
 */
package com.zaltatro.fanxing.mic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.mic.param.MixUserInfo;
import com.zaltatro.fanxing.mic.param.SdkInitParam;
import com.zaltatro.fanxing.mic.request.IMicResponse;
import com.zaltatro.fanxing.mic.request.MicConfigRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServerMixManager {
    private static final String TAG = "ServerMixManager";
    private volatile MicConfigRequest.MicConfigInfo mMicConfigInfo;
    /**
     * Keyed by streamInfo.userID, it holds the caller's MixUserInfo objects themselves, so the
     * volume setters below change those objects in place.
     */
    private final Map<String, MixUserInfo> mixUserInfoMap = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable requestStartServerMixStreamRunnable = new Runnable() {
        @Override
        public void run() {
            FaLogger.debug(TAG, "requestStartServerMixStreamRunnable start");
            // Checked again at run time because the map or config can change after the run was
            // posted.
            if (mixUserInfoMap.isEmpty() || isNotServerMix()) {
                return;
            }
            FaLogger.debug(TAG, "requestStartServerMixStreamRunnable call requestStartServerMixStream");
            micConfigRequest.requestStartServerMixStream(mInitParam, mixUserInfoMap, new IMicResponse() {
                @Override
                public void onResponse(int code, Object response) {
                    FaLogger.debug(TAG, "requestStartServerMixStreamRunnable onResponse code:" + code);
                    // Any non-zero code retries after requestServerMixRetryInterval (2000 ms by
                    // default), each time with the map as it then is. Retries continue until a
                    // call returns 0 or the mode or map stops passing the checks.
                    if (code != 0) {
                        delayRequestServerMixStream(mInitParam.requestServerMixRetryInterval);
                    }
                }
            });
        }
    };
    private final SdkInitParam mInitParam;
    private final MicConfigRequest micConfigRequest;

    public ServerMixManager(SdkInitParam initParam, MicConfigRequest request) {
        mInitParam = initParam;
        micConfigRequest = request;
    }

    public void setMicConfigInfo(MicConfigRequest.MicConfigInfo micConfigInfo) {
        FaLogger.debug(TAG, "setMicConfigInfo mMicConfigInfo:" + micConfigInfo);
        mMicConfigInfo = micConfigInfo;
    }

    void updateServerMixStreamIfNeed(@Operator int operator, MixUserInfo... userInfos) {
        FaLogger.debug(TAG, "requestServerMixStreamIfNeed operator:" + operator + "  userInfos:" + userInfos);
        if (isNotServerMix() || userInfos == null) {
            return;
        }
        FaLogger.debug(TAG, "requestServerMixStreamIfNeed start");
        updateMixUserInfoForServerMix(operator, userInfos);
        // A zero delay still goes through the handler, so several updates in one main-loop turn
        // collapse into one request. For example, an ADD of users A and B puts two entries and
        // posts one run.
        delayRequestServerMixStream(0);
    }

    void updateAllServerMixStreamVolumeIfNeed(int volume) {
        FaLogger.debug(TAG, "updateAllServerMixStreamVolumeIfNeed" + "  volume:" + volume);
        if (isNotServerMix() || mixUserInfoMap.isEmpty()) {
            return;
        }
        for (MixUserInfo userInfo : mixUserInfoMap.values()) {
            userInfo.volume = volume;
        }
        delayRequestServerMixStream(0);
    }

    void updateServerMixStreamVolumeIfNeed(String userID, int volume) {
        FaLogger.debug(TAG, "updateServerMixStreamVolumeIfNeed userId:" + userID + "  volume:" + volume);
        if (isNotServerMix() || TextUtils.isEmpty(userID)) {
            return;
        }
        // A userID not in the map is ignored, and no request is scheduled.
        MixUserInfo mixUserInfo = mixUserInfoMap.get(userID);
        if (mixUserInfo == null) {
            return;
        }
        mixUserInfo.volume = volume;
        delayRequestServerMixStream(0);
    }


    void requestServerMixStreamWithCurrentConfig() {
        FaLogger.debug(TAG, "requestServerMixStreamWithCurrentConfig");
        if (isNotServerMix() || mixUserInfoMap.isEmpty()) {
            return;
        }
        // Waits the retry interval rather than 0 before resending the current map.
        delayRequestServerMixStream(mInitParam.requestServerMixRetryInterval);
    }

    public void endServerMixStreamIfNeed() {
        FaLogger.debug(TAG, "requestEndServerMixStreamIfNeed");
        if (isNotServerMix()) {
            return;
        }
        FaLogger.debug(TAG, "requestEndServerMixStreamIfNeed start");
        // Cancels a pending start so it cannot follow the end request; the end response is
        // ignored.
        mMainHandler.removeCallbacks(requestStartServerMixStreamRunnable);
        micConfigRequest.requestEndMixStream(mInitParam, new IMicResponse() {
            @Override
            public void onResponse(int code, Object response) {

            }
        });
    }

    // 仅服务端混流模式 (mixMode == 4) 下才处理
    private boolean isNotServerMix() {
        // A missing request object, init params or config also counts as not server mix.
        return micConfigRequest == null || mInitParam == null || mMicConfigInfo == null || mMicConfigInfo.mixMode != 4;
    }

    private void delayRequestServerMixStream(long time) {
        FaLogger.debug(TAG, "delayRequestServerMixStream");
        if (isNotServerMix() || mixUserInfoMap.isEmpty()) {
            return;
        }
        // Removing first keeps at most one pending run, and the new delay replaces the old one.
        mMainHandler.removeCallbacks(requestStartServerMixStreamRunnable);
        mMainHandler.postDelayed(requestStartServerMixStreamRunnable, time);
    }

    private void updateMixUserInfoForServerMix(@Operator int operator, MixUserInfo... userInfos) {
        FaLogger.debug(TAG, "updateMixUserConfigForServerMix operator:" + operator + "  userInfos:" + userInfos);
        if (isNotServerMix() || userInfos == null || userInfos.length <= 0) {
            return;
        }
        FaLogger.debug(TAG, "updateMixUserConfigForServerMix start");
        for (MixUserInfo info : userInfos) {
            // Entries without streamInfo have no key and are skipped.
            if (info == null || info.streamInfo == null) {
                continue;
            }
            switch (operator) {
                case Operator.ADD:
                    mixUserInfoMap.put(info.streamInfo.userID, info);
                    break;
                case Operator.UPDATE:
                    // UPDATE only replaces users already present, so it can never add one.
                    if (mixUserInfoMap.containsKey(info.streamInfo.userID)) {
                        mixUserInfoMap.put(info.streamInfo.userID, info);
                    }
                    break;
                case Operator.DELETE:
                    mixUserInfoMap.remove(info.streamInfo.userID);
                    break;
            }
        }

    }

    public void release() {
        FaLogger.debug(TAG, "release");
        // The handler belongs to this instance, so this drops only its own pending runs.
        mMainHandler.removeCallbacksAndMessages(null);
        mixUserInfoMap.clear();
        mMicConfigInfo = null;
    }

    @IntDef({Operator.ADD, Operator.UPDATE, Operator.DELETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operator {
        int ADD = 1;
        int UPDATE = 2;
        int DELETE = 3;
    }

}
