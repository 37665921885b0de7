package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;

/**
 * The home page's ad slot. An ad is asked for only while the slot may show and once the splash is
 * gone; the ad itself is the ad service's, which this app does not carry, so the request is only
 * reported.
 */
public class AdDelegate extends MessageFactory {
    private boolean visible = true;
    private boolean splashFinished;

    public AdDelegate(Activity activity) {
        super(activity);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void onSplashFinished() {
        splashFinished = true;
    }

    public void showAd(boolean fromMqtt) {
        if (!visible || !splashFinished || isHostInvalid()) {
            return;
        }
        StatisticsReporter.onEvent(getContext(), "fx_home_ad_request", fromMqtt ? "1" : "0");
    }
}
