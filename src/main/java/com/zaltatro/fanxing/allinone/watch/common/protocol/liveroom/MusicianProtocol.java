/*
 * Sends two static requests for a musician concert room, each on a new BaseProtocol built from the
 * app's shared context. One fetches limit info by roomId for RoomLimitInfo. The other posts the
 * watched seconds for MusicianLiveTimeSaveEntity. ForwardCallback wraps the caller's
 * RequestCallback so the answer reaches it.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SocketDataInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.entity.MusicianLiveTimeSaveEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A musician concert room's limit: its limit info ({@link SocketDataInfo.RoomLimitInfo}), and the
 * report of how long a logged-in viewer watched its trial ({@link MusicianLiveTimeSaveEntity}).
 */
public class MusicianProtocol {
    private static final String PATH_LIMIT_INFO = "/mfx/musician/concert/limitInfo";
    private static final String PATH_WATCH_TIME = "/mfx/musician/concert/watchTime";

    public static void requestLimitInfo(int roomId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty braces make an anonymous subclass, whose class keeps the entity type argument
        // at runtime.
        new BaseProtocol(BaseContextHolder.getContext()).request(PATH_LIMIT_INFO, params,
                new ForwardCallback<SocketDataInfo.RoomLimitInfo>(callback) {
                });
    }

    /**
     * The arguments run roomId, seconds, userId, time, unlike saveWatchTime's order of roomId,
     * userId, seconds, time. roomId and seconds are both int, so swapping them still compiles.
     */
    public static void reportWatchDuration(int roomId, int seconds, long userId, long time, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            // The seconds argument is sent under the key "duration".
            params.put("duration", seconds);
            params.put("userId", userId);
            params.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As with the limit info request, the anonymous subclass keeps MusicianLiveTimeSaveEntity
        // as its type argument.
        new BaseProtocol(BaseContextHolder.getContext()).requestPost(PATH_WATCH_TIME, params,
                new ForwardCallback<MusicianLiveTimeSaveEntity>(callback) {
                });
    }
}
