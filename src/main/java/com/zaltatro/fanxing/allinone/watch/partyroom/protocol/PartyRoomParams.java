package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters that a party room request starts from: the room it is about and the user.
 */
final class PartyRoomParams {

    private PartyRoomParams() {
    }

    static JSONObject create() {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", LiveRoomConfig.getRoomId());
            params.put("kugouId", UserSession.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
