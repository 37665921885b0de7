/*
 * A delegate bound to an Activity and a Handler.Callback, both handed to BaseActivityDelegate.
 * check() runs the onAttachedBase hook, which is empty here and can be overridden.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.os.Handler;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityDelegate;

public class ActivityCallbackPresenter extends BaseActivityDelegate {

    public interface ActivityCallbackListener {
    }

    public interface Listener extends ActivityCallbackListener {
    }

    public ActivityCallbackPresenter(Activity activity, Handler.Callback listener, ActivityCallbackListener aListener) {
        super(activity, listener);
    }

    public void onAttachedBase() {
    }

    public void check() {
        onAttachedBase();
    }
}
