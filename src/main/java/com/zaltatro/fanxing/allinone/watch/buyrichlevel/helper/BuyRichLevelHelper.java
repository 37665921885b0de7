package com.zaltatro.fanxing.allinone.watch.buyrichlevel.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Users who bought a high rich level are asked to bind a phone: from the level the server sets
 * (default 11) on.
 */
public class BuyRichLevelHelper {

    public static boolean needCheckBindPhone(Context context, int richLevel) {
        if (context == null) {
            return false;
        }
        int threshold = ConfigProvider.getInt("buy_rich_level_bind_phone_level", 11);
        return threshold > 0 && richLevel >= threshold;
    }
}
