package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The room's restricted small gift (the low-price gift offered to new payers).
 */
public class RestrictSmallGiftHelper {

    /** The extra statistics parameter of the small gift's events: the room and its star. */
    public static String getExtraParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", LiveRoomConfig.getRoomId());
            object.put("starKugouId", LiveRoomConfig.getStarKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
