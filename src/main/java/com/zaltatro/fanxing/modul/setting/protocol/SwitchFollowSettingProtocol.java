/*
 * Sets whether a user's follow list is shown to others. It posts the user id and the new status to
 * a fixed endpoint and hands the reply to the given callback.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注列表展示开关切换协议
 */
public class SwitchFollowSettingProtocol extends BaseHttpProtocol {

    public SwitchFollowSettingProtocol(Context paramContext) {
        super(paramContext);
    }

    /**
     * 切换关注列表展示开关状态
     */
    public void switchFollowSettings(long userId, int status, RequestCallback callback) {
        JSONObject requestParams = new JSONObject();
        try {
            // The user id is sent under the key pid, not kugouId as in the matching query request.
            requestParams.put("pid", userId);
            requestParams.put("showStatus", status);
        } catch (JSONException e) {
            // A JSON error is logged at debug level and the request is still posted.
            Logger.d("SwitchFollowSettingProtocol", "request", e);
        }
        // The status value is passed on without being checked, and the URL is given directly
        // instead of being taken from the config key.
        requestPost("http://show.liveapp.example/show-focus/json/v2/focus/switchShowMyFollowListStatus", requestParams, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.focusSwitchMyFollowListStatus;
    }
}
