/*
 * Forwards the manager-count request to RoomAdminProtocol and drops the handle it returns, so
 * callers of this class cannot keep it.
 */
package com.zaltatro.fanxing.allinone.watch.roomadmin;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.roomadmin.entity.ManagerCountEntity;

/**
 * The older me tab's name for {@link RoomAdminProtocol}.
 */
public class RoomAdminApi {

    public static void getManagerCount(RequestCallback<ManagerCountEntity> callback) {
        RoomAdminProtocol.requestManagerCount(callback);
    }
}
