package com.zaltatro.fanxing.modul.mobilelive.protocol;

import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.modul.mobilelive.entity.MusicianConcertInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The musician concert requests: the room's concert schedule, and the live type the star goes
 * live with (a concert status, or 100 for none).
 */
public class MusicianConcertProtocol {
    private static final String PATH_INFO = "/mfx/musician/concert/info";
    private static final String PATH_LIVE_TYPE = "/mfx/musician/concert/setLiveType";

    public static void fetchConcertInfo(long roomId, final RequestCallback<MusicianConcertInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback may be raw: this one names the entity the answer is parsed into.
        new BaseProtocol(BaseContextHolder.getContext()).request(PATH_INFO, params,
                new ForwardCallback<MusicianConcertInfo>(callback) {
                });
    }

    public static void setLiveType(long roomId, int liveType, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            params.put("liveType", liveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new BaseProtocol(BaseContextHolder.getContext()).requestPost(PATH_LIVE_TYPE, params, callback);
    }
}
