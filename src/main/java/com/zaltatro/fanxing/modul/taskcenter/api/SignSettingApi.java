/*
 * Reads the sign setting state from SIGN_SETTING using the platform pid, the app id and the login
 * channel code, and parses it into SignSettingStateEntity. The adapter's querySwitchState treats
 * state 1 as enabled.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.platform.PlatformInfo;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;

import java.util.HashMap;

public class SignSettingApi {
    /**
     * Besides the platform pid, no user or session id is sent.
     */
    public void requestSignSetting(NetworkCallbacks.NetworkCallback<SignSettingStateEntity> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", PlatformInfo.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        map.put("accessId", AppConfig.getLoginChannelCode());
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.SIGN_SETTING).prepare()
                .addParams(map).executeForEntity(callback);
    }
}
