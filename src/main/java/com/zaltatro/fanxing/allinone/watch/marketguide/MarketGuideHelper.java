package com.zaltatro.fanxing.allinone.watch.marketguide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.allinone.watch.dynamic.event.ShowMarketGuideEvent;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;

/**
 * Asks the user to rate the app in the app market; OK opens the market page of this app.
 */
public class MarketGuideHelper {

    public static void show(final Activity activity, ShowMarketGuideEvent event) {
        if (activity == null || activity.isFinishing() || event == null) {
            return;
        }
        DialogUtil.showInternal(activity, "给我们评分", "喜欢这个应用吗？去应用市场给我们评个分吧", "去评分", "以后再说", true, true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No app market on this device.
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
    }
}
