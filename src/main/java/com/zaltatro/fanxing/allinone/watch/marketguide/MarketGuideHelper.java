/*
 * Shows a one-time rating prompt. shouldShowGuide reads a flag from the "market_guide"
 * preferences. show sets that flag and then opens a dialog whose OK button launches the app-market
 * page for this app's package.
 */
package com.zaltatro.fanxing.allinone.watch.marketguide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

/**
 * Asks the user to rate the app in the app market; OK opens the market page of this app. The
 * guide is shown once.
 */
public class MarketGuideHelper {

    private static final String PREFS = "market_guide";
    private static final String KEY_SHOWN = "shown";

    /** Whether the guide has not been shown yet. */
    public static boolean shouldShowGuide() {
        Context context = LiveDelegateHolder.getDelegate().getApplication();
        // False when the delegate gives no application context, so the guide then counts as
        // already shown.
        return context != null && !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOWN, false);
    }

    public static void show(final Activity activity, ShowMarketGuideEvent event) {
        if (activity == null || activity.isFinishing() || event == null) {
            return;
        }
        // The flag is written before the dialog appears, so the guide counts as shown even if the
        // user dismisses it or the dialog never opens.
        activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SHOWN, true).apply();
        DialogUtil.showInternal(activity, "给我们评分", "喜欢这个应用吗？去应用市场给我们评个分吧", "去评分", "以后再说", true, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        try {
                            // The market URI uses the running package name; on a device with no
                            // app to handle it, the exception is caught and nothing opens.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No app market on this device.
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        // Cancel only dismisses the dialog; the flag stays set, so the prompt does
                        // not come back.
                        dialog.dismiss();
                    }
                });
    }
}
