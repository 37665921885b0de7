/*
 * Requests one page of the hot dynamics list through BaseHttpProtocol's GET helper, building the
 * query as a JSONObject of page, platform, session, app and device values. The constructor calls
 * setNeedBaseUrl(false) and fetchHotDynamics passes a full address, while getConfigKey supplies
 * HOT_DYNAMIC_LIST to the base class.
 */
package com.zaltatro.allinone.watch.dynamic.protocol;

import android.content.Context;
import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class HotDynamicProtocol extends BaseHttpProtocol {
    public HotDynamicProtocol(Context context) {
        super(context, true, false);
        setNeedBaseUrl(false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.HOT_DYNAMIC_LIST;
    }

    public void fetchHotDynamics(boolean isInit, int page, RequestCallback<DynamicsDetailEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("platform", FanxingAppFacade.getPlatform());
            params.put("std_plat", AppFacade.getStdPlat());
            params.put("channel", AppFacade.getChannel());
            params.put("version", AppFacade.getVersion());
            params.put("source", 1);
            params.put("kugouId", UserSession.getKugouId());
            params.put("token", UserSession.getToken());
            params.put("appid", FanxingAppFacade.getAppId());
            params.put("deviceId", FanxingAppFacade.getDeviceId());
            params.put("androidId", FanxingAppFacade.getAndroidId());
            params.put("rsPlatform", AppConfig.getRsPlatform());
            // timeStamp is only sent on an initial load and comes from
            // SystemClock.elapsedRealtime(), milliseconds since boot rather than wall-clock time.
            if (isInit) {
                params.put("timeStamp", SystemClock.elapsedRealtime());
            }
        } catch (JSONException e) {
            // A failing put stops the remaining keys from being added, but the request below is
            // still sent with what was built.
            e.printStackTrace();
        }
        super.requestGet("https://platform-api.example/platform_business_service/star_dynamic/hot_dynamic/list", params, callback);
    }
}
