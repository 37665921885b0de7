/*
 * fetch always asks for the logged-in user's own list, taking kugouId and token from UserSession
 * at call time. MeProtocol.sendForList then parses data's "list" into FollowInfo items and reads
 * its "total".
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the users that the logged-in user follows.
 */
public class FollowListProtocol extends MeProtocol {

    public FollowListProtocol(Context context) {
        super(context);
    }

    public void fetch(int page, int pageSize, ListCallback<FollowInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("page", page);
            params.put("pageSize", pageSize);
            params.put("token", UserSession.getKugouToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An answer without a list gives an empty page, whose total is 0 unless the server sends
        // one.
        sendForList("/mfx/focus/followList", params, FollowInfo.class, callback);
    }
}
