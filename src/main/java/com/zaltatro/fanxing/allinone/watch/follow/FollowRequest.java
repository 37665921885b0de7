/*
 * Asks the server for the follow state of a user id through BaseHttpRequest. fetchFollowState
 * builds a JSON body, turns off the base URL and posts with an empty path, using the config key
 * from getConfigKey. request wraps the same call for callers holding an EntityCallback by
 * forwarding each event to it.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends BaseHttpRequest {

    public FollowRequest(Context c) {
        super(c);
    }

    /** The follow state, handed to the callback as a FollowEntity. */
    public void request(long userId, final com.zaltatro.fanxing.allinone.network.callback.EntityCallback callback) {
        // Each of the four events is passed on unchanged, so the caller sees exactly what
        // fetchFollowState reports, including onFinish.
        fetchFollowState(userId, new com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<FollowEntity>() {
            @Override
            public void onSuccess(com.zaltatro.fanxing.allinone.common.base.BaseEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    public void fetchFollowState(long userId, com.zaltatro.fanxing.allinone.network.callback.NetworkCallback<FollowEntity> networkCallback) {
        JSONObject params = new JSONObject();
        try {
            // A JSONException is only printed, and the post still goes out.
            params.put("userId", userId);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // With an empty path and the base URL switched off, nothing in this class supplies an
        // address except the config key from getConfigKey.
        setNeedBaseUrl(false);
        super.requestPost("", params, networkCallback);
    }


    /**
     * Overrides the hook BaseHttpRequest uses to choose the config key for this request.
     */
    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.FOLLOW_STATE_KEY;
    }
}
