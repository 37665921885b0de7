/*
 * load pairs the logged-in user's kugouId and token from UserSession with the other user's id and
 * the page. MeProtocol.sendForList then turns data's "list" into MessageInfo items and passes them
 * on with the total.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the messages between the logged-in user and another user.
 */
public class MessageListProtocol extends MeProtocol {

    public MessageListProtocol(Context context) {
        super(context);
    }

    public void load(long targetUserId, int page, int pageSize, ListCallback<MessageInfo> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
            params.put("targetUserId", targetUserId);
            params.put("page", page);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the answer has no total, the page's own size takes its place, so a page of 20 items
        // reports a total of 20.
        sendForList("/mfx/message/messageList", params, MessageInfo.class, callback);
    }
}
