package com.zaltatro.fanxing.allinone.watch.browser.helper;

import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star of the room that a page is opened over, as JSON for the page: the viewer's room star,
 * or the logged-in user in their own live (mobile studio).
 */
public class RoomStarHelper {

    private RoomStarHelper() {
    }

    public static String getRoomStarInfo(boolean isMobileStudio) {
        JSONObject object = new JSONObject();
        try {
            if (isMobileStudio) {
                object.put("roomId", MobileLiveStaticCache.getRoomId());
                object.put("kugouId", UserSession.getKugouId());
                object.put("userId", UserSession.getUserId());
                object.put("nickName", UserSession.getNickName());
            } else {
                object.put("roomId", LiveRoomConfig.getRoomId());
                object.put("kugouId", LiveRoomConfig.getStarKugouId());
                object.put("userId", LiveRoomConfig.getStarUserId());
                object.put("nickName", LiveRoomConfig.getStarNickName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
