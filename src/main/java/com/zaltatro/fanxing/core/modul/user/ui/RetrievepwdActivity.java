package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity;

/**
 * The retrieve-password page of the account service, shown in the app's browser at the address
 * that the config names (retrieve_pwd_url).
 */
public class RetrievepwdActivity extends BrowserActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, RetrievepwdActivity.class);
        intent.setData(Uri.parse(FxConfig.getRetrievePwdUrl()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
