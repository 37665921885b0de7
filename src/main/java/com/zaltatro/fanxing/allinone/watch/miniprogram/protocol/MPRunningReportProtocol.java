package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.base.famp.ui.entity.MPReportExtra;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a mini program's run in the room: its start (type 1) and its end (type 2, with how it
 * ended and how long it ran, in ms), tied together by the extra's uuid.
 */
public class MPRunningReportProtocol extends MpBaseProtocol {

    private final String path = "/fxservice/miniprogram/inner/interact/running/report";

    public void report(String appId, int type, int method, long timecost, MPReportExtra extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("miniAppId", appId);
            params.put("roomId", LiveRoomConfig.getRoomId());
            params.put("type", type);
            params.put("method", method);
            params.put("timecost", timecost);
            params.put("sockId", extra.sockId);
            params.put("uuid", extra.uuid);
            params.put("startTime", extra.startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(appId, getBaseUrl() + path, params, (RequestCallback<Object>) null);
    }
}
