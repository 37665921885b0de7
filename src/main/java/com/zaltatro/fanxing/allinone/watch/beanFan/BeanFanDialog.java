package com.zaltatro.fanxing.allinone.watch.beanFan;

import android.app.Activity;
import android.os.Handler;

/**
 * The name under which the user's page reaches the bean-fan popup, {@link BeanFanDelegate}.
 */
public class BeanFanDialog extends BeanFanDelegate {

    public BeanFanDialog(Activity activity, Handler.Callback callback) {
        super(activity, callback);
    }
}
