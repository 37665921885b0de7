package com.zaltatro.fanxing.modul.information.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Whether the star's live helper robot is open: the answer holds openStatus (1: open) and
 * errorMsg, the text shown when a helper entry cannot be used.
 */
public class LiveRobotStatusProtocol extends BaseHttpProtocol {

    public LiveRobotStatusProtocol(Context context) {
        super(context);
    }

    public void request(long userId, BaseHttpProtocol.ResponseCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
            params.put("platform", FanxingAppFacade.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("https://service.example/platform/star/liveAssistant/getRobotStatus", params, callback);
    }
}
