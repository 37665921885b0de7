/*
 * Builds the JSON body for one follow or unfollow POST and sends it through BaseHttpRequest. The
 * path is chosen from the follow flag. Fields from FollowParam are added only when the param is
 * present and the field is non-empty.
 */
package com.zaltatro.fanxing.allinone.provider.follow;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows or unfollows a user. The id goes as "kugouId" or as "userId", as the caller names it,
 * with the source and the report fields of the FollowParam.
 */
public class FollowActionRequest extends BaseHttpRequest {

    public FollowActionRequest(Context context) {
        super(context);
    }

    public void request(boolean follow, long id, boolean isKugouId, String source, FollowParam param, JsonCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // The key follows isKugouId: id 123 with true gives {"kugouId":123}, with false
            // {"userId":123}.
            params.put(isKugouId ? "kugouId" : "userId", id);
            params.put("source", source);
            if (param != null) {
                // Sent as 1 or 0 whenever a param is given, even when auto-follow is off.
                params.put("autoFollow", param.isAutoFollow() ? 1 : 0);
                if (!TextUtils.isEmpty(param.getDynamicId())) {
                    params.put("dynamicId", param.getDynamicId());
                }
                if (!TextUtils.isEmpty(param.getBiP3())) {
                    params.put("p3", param.getBiP3());
                }
            }
        } catch (JSONException e) {
            // A JSONException only skips the fields not yet put; the request is still sent with
            // whatever was built.
            e.printStackTrace();
        }
        // follow true posts to /mps/follow/add, false to /mps/follow/cancel, with the same body
        // shape.
        super.requestPost(follow ? "/mps/follow/add" : "/mps/follow/cancel", params, callback);
    }
}
