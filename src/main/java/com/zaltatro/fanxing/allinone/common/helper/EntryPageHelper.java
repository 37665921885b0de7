package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

/**
 * Opens the web pages of the go-live menu's tips (select an anchor, earn money) on the page in
 * front; their addresses come from the config.
 */
public class EntryPageHelper {

    public static void openSelectAnchorPage() {
        openPage(ConfigProvider.getString("select_anchor_page_url", ""));
    }

    public static void openEarnMoneyPage() {
        openPage(ConfigProvider.getString("earn_money_page_url", ""));
    }

    private static void openPage(String url) {
        Activity activity = AppFacade.getTopActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        LiveDelegateHolder.getDelegate().showBrowser(activity, url, false);
    }
}
