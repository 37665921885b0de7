/*
 * Checks the preset status of a batch of songs in a room. The ids are joined into one string, the
 * login id, token and app id are added, and a GET through the inherited requestGet hands the
 * PresetStatusInfo list to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity.PresetStatusInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Asks which of the given songs are in the star's preset list; the answer lists one status per
 * song, in the order of the ids sent.
 */
public class PresetStatusProtocol extends BaseRequestProtocol {
    public PresetStatusProtocol(Context context) {
        super(context);
    }

    public void requestPresetStatus(int roomId, List<Integer> songIds, ListResponseCallback<PresetStatusInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            // The ids go as one comma-separated string; for example, [12, 7, 30] becomes
            // "12,7,30". A null list sends an empty string, and so does an empty list, through
            // TextUtils.join.
            params.put("songIds", songIds != null ? TextUtils.join(",", songIds) : "");
            params.put("pid", LoginUser.getUserId());
            params.put("token", LoginUser.getToken());
            params.put("appid", AppConstants.APP_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.requestGet("/mps/song/preset/status", params, callback);
    }
}
