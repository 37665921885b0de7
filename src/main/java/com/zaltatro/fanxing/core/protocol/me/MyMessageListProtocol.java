/*
 * Works like MessageListProtocol without a target user: load sends the session's kugouId and token
 * with the page and its size. sendForList hands back MessageInfo items and the total.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the messages that others left the logged-in user.
 */
public class MyMessageListProtocol extends MeProtocol {

    public MyMessageListProtocol(Context context) {
        super(context);
    }

    public void load(int page, int pageSize, ListCallback<MessageInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
            // page and pageSize go out as given; no range is checked here.
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendForList("/mfx/message/myMessageList", params, MessageInfo.class, callback);
    }
}
