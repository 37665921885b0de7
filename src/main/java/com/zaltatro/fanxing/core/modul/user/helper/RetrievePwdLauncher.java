/*
 * Opens password recovery, either as a web page or as RetrievepwdActivity, chosen by
 * AppConstants.isWebRetrievePwdEnabled.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.core.modul.user.ui.RetrievepwdActivity;

public class RetrievePwdLauncher {

    public static void openRetrievePwd(Activity activity) {
        try {
            if (AppConstants.isWebRetrievePwdEnabled()) {
                AccountJumpHelper.openWebPage(activity, FxConfig.getWebRetrievePwdUrl());
            } else {
                RetrievepwdActivity.start(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, falls back to an ACTION_VIEW intent for the web URL or the
            // retrieve-pwd URL; an exception from this startActivity is not caught.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AppConstants.isWebRetrievePwdEnabled()
                    ? FxConfig.getWebRetrievePwdUrl()
                    : FxConfig.getRetrievePwdUrl()));
            activity.startActivity(intent);
        }
    }
}
