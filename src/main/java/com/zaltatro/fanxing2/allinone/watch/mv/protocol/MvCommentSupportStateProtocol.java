/*
 * Asks the server by GET which comments in a batch a user liked, sending the user id and the
 * comment ids as a JSON array; the parsed answer goes to a JsonHttpCallback. It supplies the liked
 * state that MvComment keeps apart from the list answer.
 */
package com.zaltatro.fanxing2.allinone.watch.mv.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.JsonHttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which of the given MV comments the user liked: the answer maps each comment id (as text) to 1
 * when liked.
 */
public class MvCommentSupportStateProtocol extends BaseHttpProtocol {

    public MvCommentSupportStateProtocol(Context context) {
        super(context);
    }

    public void querySupportState(long userId, long[] commentIds, JsonHttpCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("userId", userId);
            // The ids keep the order of commentIds, and an empty array still sends the request. A
            // null commentIds makes the loop throw a NullPointerException, which the JSONException
            // catch does not take.
            JSONArray ids = new JSONArray();
            for (long id : commentIds) {
                ids.put(id);
            }
            params.put("commentIds", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("https://api.service.example/mfx-mv/comment/supportState", params, callback);
    }
}
