package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jumps that start in a live room.
 */
public class LiveRoomJumpHelper {

    private LiveRoomJumpHelper() {
    }

    /** Opens the show page that jsonStr describes, with the login check. */
    public static void openShowPage(Context context, String jsonStr) {
        if (context == null || TextUtils.isEmpty(jsonStr)) {
            return;
        }
        try {
            AppFacade.jumpShowPage(context, true, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
