package com.zaltatro.fanxing.modul.concert.live.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;

/**
 * Opens a concert from a push: the concert's page when the push names one, else its live page on
 * the H5 host.
 */
public class ConcertLauncher {

    public static void open(Activity activity, int type, String concertId, int concertType, int liveType, String h5Url) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String url = h5Url;
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(concertId)) {
                return;
            }
            url = AppConfig.getH5Host() + "/concert/live?concertId=" + concertId + "&concertType=" + concertType + "&liveType=" + liveType
                    + "&type=" + type;
        }
        FanxingAppFacade.openWebPage(activity, url);
    }
}
