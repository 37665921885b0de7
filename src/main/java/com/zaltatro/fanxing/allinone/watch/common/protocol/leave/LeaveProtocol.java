package com.zaltatro.fanxing.allinone.watch.common.protocol.leave;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LeaveResponse;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.entity.LeaveEntrance;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star's short leave during a live ("挂机"): whether the star may take one and for how long
 * (the entrance), taking it, syncing its countdown with the server's clock, and coming back.
 */
public class LeaveProtocol extends BaseProtocol {

    public LeaveProtocol() {
        super(BaseContextHolder.getContext());
    }

    /** Whether the star is in the leave group (gray) and the longest leave (leaveLimitTime). */
    public void fetchEntrance(ResponseCallback<LeaveEntrance> callback) {
        request("/mfx/star/live/leave/entrance", params(), callback);
    }

    /** Starts the leave: the answer holds its begin and end times. */
    public void leave(ResponseCallback<LeaveResponse> callback) {
        requestPost("/mfx/star/live/leave/start", params(), callback);
    }

    /** The leave's times with the server's clock (serverTime). */
    public void syncLeaveTime(ResponseCallback<LeaveResponse> callback) {
        request("/mfx/star/live/leave/sync", params(), callback);
    }

    /** Ends the leave: the star is back. */
    public void comeBack(NetworkCallback callback) {
        requestPost("/mfx/star/live/leave/comeBack", params(), callback);
    }

    private static JSONObject params() {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("roomId", MobileLiveStaticCache.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
