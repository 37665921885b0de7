package com.zaltatro.allinone.watch.dynamic.protocol;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows (action 1) or unfollows (action 0) a user by user id from a user's page, with the follow
 * report values of FollowParam; the answer of a page that is gone is dropped.
 */
public class FollowActionProtocol extends FollowProtocol {

    public FollowActionProtocol(Context context) {
        super(context);
    }

    /** pageUserId: the user whose page asks; targetUserId: the user to follow. */
    public void requestFollow(Activity activity, long pageUserId, int action, long targetUserId, String source,
                              FollowParam param, RequestCallback<String> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", targetUserId);
            params.put("pageUserId", pageUserId);
            params.put("type", action);
            params.put("source", source);
            if (param != null) {
                params.put("roomRecomJson", param.getRoomRecomJson());
                params.put("p3", param.getBiP3());
                params.put("autoFollow", param.isAutoFollow() ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClientFactory.create().url("https://service.example/show-focus/json/v2/focus/follow/v1").post()
                .configKey(ApiPaths.FOLLOW_KEY).params(params).tag(activity != null ? activity.getClass() : null)
                .execute(callback);
    }
}
