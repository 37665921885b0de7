package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.information.entity.FansInfo;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a user's fans: the logged-in user's own list carries the login, so that it shows
 * what only the owner sees.
 */
public class FansListProtocol extends MeProtocol {
    private final boolean selfList;

    public FansListProtocol(Context context, boolean selfList) {
        super(context);
        this.selfList = selfList;
    }

    public void requestFans(long kugouId, int page, int pageSize, ListCallback<FansInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            if (selfList) {
                params.put("token", UserSession.getKugouToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendForList("/mfx/focus/fansList", params, FansInfo.class, callback);
    }
}
