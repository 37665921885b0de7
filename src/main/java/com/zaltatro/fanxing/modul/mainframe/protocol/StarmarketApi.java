/*
 * Forwards the star market permission check, unchanged, to the NetCallback overload in
 * StarmarketProtocol.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.modul.mainframe.entity.StarmarketHasPowerEntity;

/**
 * The older me tab's name for {@link StarmarketProtocol}.
 */
public class StarmarketApi {

    public static void checkHasPower(NetCallback<PhpRetEntity<StarmarketHasPowerEntity>> callback) {
        StarmarketProtocol.requestStarmarketPower(callback);
    }
}
