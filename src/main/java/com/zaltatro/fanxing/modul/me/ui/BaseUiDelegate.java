package com.zaltatro.fanxing.modul.me.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;

/**
 * A page's delegate under the mine pages' name: a {@link MessageFactory} bound to its activity,
 * ended when the host page is destroyed.
 */
public class BaseUiDelegate extends MessageFactory {

    public BaseUiDelegate(Activity activity) {
        super(activity);
    }

    /** The host page is being destroyed: this delegate ends with it. */
    public void onHostDestroy() {
        onDestroy();
    }
}
