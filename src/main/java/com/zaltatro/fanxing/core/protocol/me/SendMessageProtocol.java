/*
 * send posts the session's kugouId and token, the receiver's userId and the content through
 * MeProtocol.send. Its DataHandler hands the resulting JSONObject to the JsonCallback unchanged.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leaves a message for a user; the callback gets the message as the server kept it (its id, text
 * and time).
 */
public class SendMessageProtocol extends MeProtocol {

    public SendMessageProtocol(Context context) {
        super(context);
    }

    public void send(long userId, String content, final JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
            params.put("userId", userId);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This four-argument call resolves to MeProtocol.send, not to this class's own
        // two-argument send.
        send("/mfx/message/send", params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                // The object is the answer's data when that is an object, else the whole answer
                // with its status included.
                callback.onSuccess(data);
            }
        });
    }
}
