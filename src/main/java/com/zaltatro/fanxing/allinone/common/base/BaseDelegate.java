/*
 * Extends BaseActivityPresenter and keeps the activity passed to either constructor in mActivity
 * for subclasses. isFinished simply returns the inherited isHostInvalid.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同
 */
public class BaseDelegate extends BaseActivityPresenter {

    protected Activity mActivity;

    public BaseDelegate(Activity activity) {
        super(activity);
        // mActivity is set after super returns, so it is still null while the super constructors
        // run.
        this.mActivity = activity;
    }

    public BaseDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
        this.mActivity = activity;
    }

    /** The host page is finishing or gone. */
    public boolean isFinished() {
        return isHostInvalid();
    }
}
