package com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics;

import android.content.Context;

import com.zaltatro.allinone.watch.dynamic.protocol.DynamicPublishProtocol;

/**
 * Shows or hides one's own dynamic: DynamicPublishProtocol under the name that the dynamics list
 * uses.
 */
public class DynamicsPublishProtocol extends DynamicPublishProtocol {

    public DynamicsPublishProtocol(Context context) {
        super(context);
    }
}
