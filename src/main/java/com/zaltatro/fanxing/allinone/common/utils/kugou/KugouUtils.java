/*
 * A null context returns false without calling NetworkUtils, so callers need no check of their
 * own.
 */
package com.zaltatro.fanxing.allinone.common.utils.kugou;

import android.content.Context;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;

/** 网络状态查询。 */
public final class KugouUtils {
    private KugouUtils() {
    }

    public static boolean isWifi(Context context) {
        return context != null && NetworkUtils.isWifi(context);
    }
}
