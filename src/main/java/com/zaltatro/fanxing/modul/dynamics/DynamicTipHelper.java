/*
 * Reads the report url from the app constants on each call and opens it in the app's browser.
 */
package com.zaltatro.fanxing.modul.dynamics;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * 动态的举报：打开配置里的举报页；没有配置时不打开。
 */
public class DynamicTipHelper {

    public void openReport(Activity activity) {
        String url = AppConstants.getReportUrl();
        // TextUtils.isEmpty treats null and an empty url alike, so either one skips the browser,
        // as a null activity does.
        if (activity != null && !TextUtils.isEmpty(url)) {
            FanxingAppFacade.showBrowser(activity, url);
        }
    }
}
