/*
 * delete sends the logged-in user's kugouId and token, read from UserSession at call time,
 * together with the message id. It goes through MeProtocol.send, so the status check and the
 * unwrapping run before this handler.
 */
package com.zaltatro.fanxing.core.protocol.me;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.StringCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes one of the logged-in user's messages; the callback gets the answer's data as text.
 */
public class DeleteMessageProtocol extends MeProtocol {

    public DeleteMessageProtocol(Context context) {
        super(context);
    }

    public void delete(long messageId, final StringCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getKugouToken());
            params.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("/mfx/message/delete", params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                // data is the answer's "data" object, or the whole answer when that key is missing
                // or not an object, so the caller may get the full {"status":1,...} text.
                callback.onSuccess(data.toString());
            }
        });
    }
}
