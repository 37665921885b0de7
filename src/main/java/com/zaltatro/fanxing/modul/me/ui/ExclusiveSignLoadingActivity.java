/*
 * Resolves the sign page's address and hands it on. start and launch both open this activity, and
 * all the work happens in onCreate. There it starts ExclusiveSignWebActivity with the address as
 * intent data and finishes during that same onCreate.
 */
package com.zaltatro.fanxing.modul.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.core.modul.browser.ui.ExclusiveSignWebActivity;

/**
 * Opens the star's exclusive sign page: reads its address (setting html.mfanxing.star.exclusive_sign,
 * else the page under the H5 host), hands it to the sign web page and closes.
 */
public class ExclusiveSignLoadingActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExclusiveSignLoadingActivity.class);
        // A context that is not an Activity, such as the application or a service, needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = FxConfigManager.getInstance().getConfig(new FxConfigKey("html.mfanxing.star.exclusive_sign"));
        // TextUtils.isEmpty covers both a null and an empty config value, and either one selects
        // the fixed path under the H5 host.
        if (TextUtils.isEmpty(url)) {
            url = AppConfig.getH5Host() + "/cterm/exclusive_sign/m/views/index.html";
        }
        Intent intent = new Intent(this, ExclusiveSignWebActivity.class);
        intent.setData(Uri.parse(url));
        // The web page is started before finish(). This page then leaves the back stack, so Back
        // from the web page does not return to it.
        startActivity(intent);
        finish();
    }
}
