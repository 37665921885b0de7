/*
 * Stateless; the one method forwards to FanxingAppFacade.openAuth with fixed arguments and gives
 * no result back to its caller.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;

/**
 * 派对房的实名认证：打开应用的实名认证页（与主持实名的入口相同）。
 */
public class PartyRealNameHelper {

    public void startRealNameAuth(Activity activity) {
        FanxingAppFacade.openAuth(activity, 0, false, 1, "");
    }
}
