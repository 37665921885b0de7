package com.zaltatro.fanxing.core.protocol.me;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.information.entity.BlueEnterpriseInfo;

/**
 * A user's blue enterprise (brand) account: its band name and status.
 */
public class BlueEnterpriseRequest {

    public NetRequestHandle<BlueEnterpriseInfo> load(long kugouId, NetworkCallback<BlueEnterpriseInfo> callback) {
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/user/getBlueEnterpriseInfo")
                .path(ApiPaths.BLUE_ENTERPRISE_INFO)
                .param("kugouId", kugouId)
                .execute(callback);
    }
}
