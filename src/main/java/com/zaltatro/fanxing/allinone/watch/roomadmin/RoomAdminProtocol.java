/*
 * Sends a GET for the logged-in user's room-admin count through the default request builder, with
 * a config key beside the fixed address, and hands the parsed ManagerCountEntity to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.roomadmin;

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.roomadmin.entity.ManagerCountEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * How many room admins the logged-in user has.
 */
public class RoomAdminProtocol {

    public static NetRequestHandle<ManagerCountEntity> requestManagerCount(RequestCallback<ManagerCountEntity> callback) {
        // The kugou id and token are read from the session at each call, so a change of user
        // between calls changes what is sent.
        return HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/roomadmin/getManagerCount")
                .configKey(new FxConfigKey("api.fx.room_admin_manager_count"))
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(callback);
    }
}
