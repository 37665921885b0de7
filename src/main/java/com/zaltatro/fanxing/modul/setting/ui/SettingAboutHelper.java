/*
 * Static helpers for the about settings; startCancelAccount opens the cancel-account URL from
 * AppConstants as a web page with a fixed title and three flags.
 */
package com.zaltatro.fanxing.modul.setting.ui;

import android.app.Activity;
import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

public class SettingAboutHelper {
    public static void open(Context paramContext) {
    }

    /** Opens the account cancellation page. */
    public static void startCancelAccount(Activity activity) {
        AccountJumpHelper.openWebPage(activity, AppConstants.getCancelAccountUrl(), "注销账号", true, false, true);
    }
}
