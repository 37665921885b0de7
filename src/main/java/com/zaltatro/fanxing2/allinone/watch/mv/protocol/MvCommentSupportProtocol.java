/*
 * Sends a POST that likes one comment; only the comment id is added to the base's login
 * parameters, and the answer reaches the callback as text.
 */
package com.zaltatro.fanxing2.allinone.watch.mv.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Likes one comment of an MV for the logged-in user.
 */
public class MvCommentSupportProtocol extends BaseHttpProtocol {

    public MvCommentSupportProtocol(Context context) {
        super(context);
    }

    public void support(long commentId, RequestCallback<String> callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("commentId", commentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries no MV id, because the comment id alone names what is liked; nothing
        // local changes, so a caller that shows the like updates its own state.
        requestPost("https://api.service.example/mfx-mv/comment/support", params, callback);
    }
}
