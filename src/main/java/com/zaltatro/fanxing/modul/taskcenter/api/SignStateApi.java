/*
 * Writes the sign state to SIGN_STATE_UPDATE, along with the platform pid, the app id and
 * accessId. It uses execute with a raw ApiCallback, so no entity is parsed and the adapter looks
 * only at success or failure.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.platform.PlatformInfo;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.HashMap;

public class SignStateApi {
    public void updateSignState(int state, ApiCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        // state is sent as given; setSwitchState passes 1 for on and 0 for off.
        map.put("state", state);
        map.put("pid", PlatformInfo.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        map.put("accessId", AppConfig.getLoginChannelCode());
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.SIGN_STATE_UPDATE).prepare()
                .addParams(map).execute(callback);
    }
}
