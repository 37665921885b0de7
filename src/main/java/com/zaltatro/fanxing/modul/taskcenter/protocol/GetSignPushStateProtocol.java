package com.zaltatro.fanxing.modul.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.platform.PlatformInfo;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.taskcenter.entity.sign.SignSettingStateEntity;

import java.util.HashMap;

/**
 * Reads whether the sign-in reminder is on (the sign setting, as SignSettingApi reads it).
 */
public class GetSignPushStateProtocol {

    public void request(ResponseCallback<SignSettingStateEntity> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", PlatformInfo.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        map.put("accessId", AppConfig.getLoginChannelCode());
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.SIGN_SETTING).prepare()
                .addParams(map).executeForEntity(callback);
    }
}
