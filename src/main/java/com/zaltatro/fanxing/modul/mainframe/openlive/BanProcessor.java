package com.zaltatro.fanxing.modul.mainframe.openlive;

import android.app.Activity;

import com.zaltatro.fanxing.modul.mobilelive.user.helper.LiveBanCheckHelper;

/**
 * Hands continue and intercept decisions from a LiveBanCheckHelper callback to the chain. Both are
 * ignored once the activity is finishing or the chain was canceled.
 */
public class BanProcessor extends OpenLiveProcessor {
    private Activity activity2;
    private LiveBanCheckHelper banHelper;

    BanProcessor(OpenLiveController host) {
        super(host);
        activity2 = host.getActivity();
    }

    @Override
    public void process(Object o) {
        super.process(o);

        // One ban check helper is kept per processor; each call to process replaces its callback.
        if (banHelper == null) {
            banHelper = new LiveBanCheckHelper(activity2);
        }
        banHelper.setCallback(new LiveBanCheckHelper.Callback() {
            @Override
            public void onContinue() {
                if (isActivityFinishing() || isCanceled()) {
                    return;
                }
                passToNext(null);
            }

            @Override
            public void onIntercept() {
                if (isActivityFinishing() || isCanceled()) {
                    return;
                }
                intercept();
            }
        });
    }

    @Override
    protected String getTag() {
        return "BanProcessor";
    }

}
