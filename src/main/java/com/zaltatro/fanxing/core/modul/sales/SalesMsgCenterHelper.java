package com.zaltatro.fanxing.core.modul.sales;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.TradeCallback;

/**
 * Stand-in for the shop's trade SDK, which this build does not have: trades are not available,
 * and a trade that is opened anyway fails. It never reports a trade as done.
 */
public class SalesMsgCenterHelper implements MsgCenterHelper {

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void openTrade(Activity activity, String url, TradeCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
