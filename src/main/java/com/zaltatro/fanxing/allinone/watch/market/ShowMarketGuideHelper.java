package com.zaltatro.fanxing.allinone.watch.market;

import android.app.Activity;

import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.fanxing.allinone.watch.marketguide.MarketGuideHelper;

/**
 * Shows the app-market guide that the event asks for, as {@link MarketGuideHelper} does.
 */
public class ShowMarketGuideHelper {

    private ShowMarketGuideHelper() {
    }

    public static void show(Activity activity, ShowMarketGuideEvent event) {
        MarketGuideHelper.show(activity, event);
    }
}
