/*
 * Opens a detail entry's appLink through the app's link handler.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftDetailEntrance;

/**
 * 打开礼物详情入口（androidType 为 1）：入口带的页面地址由应用的链接跳转打开
 */
public class GiftDetailNavigator {

    public static void openDetail(Activity activity, GiftDetailEntrance entrance) {
        // Does nothing without an activity, an entry or a non-empty appLink; androidType is not
        // checked here.
        if (activity == null || entrance == null || TextUtils.isEmpty(entrance.appLink)) {
            return;
        }
        FanxingAppFacade.openLink(activity, entrance.appLink);
    }
}
