package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comments on a dynamic (submit; replyCommentId 0 for a top-level comment, roomId the room it was
 * written in, 0 outside one), and takes back the user's like of it (request; CommentSender sends
 * type 1, a dynamic already liked, this way).
 */
public class DynamicReplyProtocol extends BeanFanProtocol {

    public DynamicReplyProtocol(Context context) {
        super(context);
    }

    public void submit(String dynamicId, long starKugouId, long replyCommentId, String content,
            BeanFanCallback callback, int roomId) {
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("starKugouId", starKugouId);
            params.put("commentId", replyCommentId);
            params.put("content", content);
            if (roomId > 0) {
                params.put("roomId", roomId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/comment/add", params, answerTo(callback));
    }

    public void request(String dynamicId, long starKugouId, BeanFanCallback callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/platform_business_service/star_dynamic/unlike", params, answerTo(callback));
    }
}
