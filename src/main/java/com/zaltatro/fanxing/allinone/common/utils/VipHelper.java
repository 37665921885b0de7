/*
 * Shows the VIP upgrade dialog through DialogUtils, but skips null activities and activities that
 * are already finishing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;

/** 非 VIP 用户使用 VIP 功能时的开通提示。 */
public final class VipHelper {
    private VipHelper() {
    }

    public static void showVipTip(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogUtils.showVipDialog(activity);
    }
}
