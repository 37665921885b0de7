/*
 * Queries whether a user's follow list is shown to others. It posts the user id to a fixed
 * endpoint and passes the response to a typed callback as a FollowSettingEntity.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.modul.setting.entity.FollowSettingEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注列表展示开关状态查询协议
 */
public class FollowSettingProtocol extends BaseHttpProtocol {

    public FollowSettingProtocol(Context paramContext) {
        super(paramContext);
    }

    /**
     * 获取关注列表展示开关状态
     */
    public void queryFollowSettings(long userId1, RequestCallback<FollowSettingEntity> callback) {
        JSONObject requestParams = new JSONObject();
        try {
            // The userId1 argument is sent under the key kugouId.
            requestParams.put("kugouId", userId1);
        } catch (JSONException e) {
            // A JSON error is logged at debug level and the request is still sent.
            Logger.d("GetFollowSettingProtocol", "request", e);
        }
        // The URL is given directly here, while getConfigKey separately supplies the key for this
        // status query.
        requestPost("http://show.liveapp.example/show-focus/json/v2/focus/getShowMyFollowListStatus", requestParams, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.focusShowMyFollowListStatus;
    }
}
