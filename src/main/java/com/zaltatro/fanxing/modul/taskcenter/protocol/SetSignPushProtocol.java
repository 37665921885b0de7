package com.zaltatro.fanxing.modul.taskcenter.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.platform.PlatformInfo;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.HashMap;

/**
 * Turns the sign-in reminder on (state 1) or off (state 0), as SignStateApi updates the sign state.
 * A refusal (status other than 1) reaches the callback's onFailure.
 */
public class SetSignPushProtocol {

    public void request(int state, NetCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("state", state);
        map.put("pid", PlatformInfo.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        map.put("accessId", AppConfig.getLoginChannelCode());
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.SIGN_STATE_UPDATE).prepare()
                .addParams(map).checkStatus().execute(callback);
    }
}
