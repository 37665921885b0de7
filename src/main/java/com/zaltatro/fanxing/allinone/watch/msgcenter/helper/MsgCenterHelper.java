package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.app.Activity;

/**
 * The shop trade that a message or page opens (the host app hands it in through the adapters).
 */
public interface MsgCenterHelper {

    /** Whether trades can be opened now. */
    boolean isAvailable();

    /** Opens the trade page of url; the callback hears how it ended. */
    void openTrade(Activity activity, String url, TradeCallback callback);
}
