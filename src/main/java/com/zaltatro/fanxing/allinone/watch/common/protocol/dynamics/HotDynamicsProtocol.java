package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.allinone.watch.dynamic.protocol.HotDynamicProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The hot dynamics list by page: HotDynamicProtocol under the name that the dynamics list uses.
 */
public class HotDynamicsProtocol extends HotDynamicProtocol {

    public HotDynamicsProtocol(Context context) {
        super(context);
    }

    public void request(boolean isInit, int page, RequestCallback<DynamicsDetailEntity> callback) {
        fetchHotDynamics(isInit, page, callback);
    }
}
