package com.zaltatro.fanxing.core.common.account.config;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * The app's online settings as the account pages read them; refresh reads them again from where
 * the last update stored them.
 */
public class ConfigStore {

    public static void refresh(Context context, boolean force) {
        if (context == null) {
            return;
        }
        ConfigProvider.load(context.getApplicationContext());
    }
}
