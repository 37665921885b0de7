/*
 * Opens web URLs from GetCommonWebUrlEvent through the inherited showUrl, but only while the host
 * is valid, the event has a non-empty url, and the top activity is a DynamicDetailActivity or
 * TopicDetailActivity.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.TopicDetailActivity;
import com.zaltatro.fanxing.modul.mainframe.delegate.HomeWebDialogDelegate;

public class DynamicWebUrlDelegate extends HomeWebDialogDelegate {

    public DynamicWebUrlDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onEventMainThread(GetCommonWebUrlEvent event) {
        if (!isHostInvalid()) {
            if (event != null && !TextUtils.isEmpty(event.url)) {
                // The screen in front decides, not this delegate's own host; the host only has to
                // pass isHostInvalid.
                Activity currentActivity = AppActivities.getTopActivity();
                if (currentActivity != null
                        && (currentActivity instanceof DynamicDetailActivity || currentActivity instanceof TopicDetailActivity)) {
                    showUrl(event.url, event.params);
                }
            }
        }
    }

}
