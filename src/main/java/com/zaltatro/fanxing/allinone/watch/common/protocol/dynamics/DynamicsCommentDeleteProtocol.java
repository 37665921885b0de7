/*
 * Posts the dynamic id, comment id and owner id, together with the login fields, and lets answerTo
 * report the outcome to the BeanFanCallback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamic.BeanFanProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a comment of a dynamic; starKugouId is the dynamic's owner.
 */
public class DynamicsCommentDeleteProtocol extends BeanFanProtocol {

    public DynamicsCommentDeleteProtocol(Context context) {
        super(context);
    }

    public void deleteComment(String dynamicId, long commentId, long starKugouId, BeanFanCallback callback) {
        // The login fields identify who is deleting; the server decides whether that user may
        // delete the comment.
        JSONObject params = getLoginParams();
        try {
            params.put("dynamicId", dynamicId);
            params.put("commentId", commentId);
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the callback is null, answerTo drops the answer silently.
        requestPost("/platform_business_service/star_dynamic/comment/delete", params, answerTo(callback));
    }
}
