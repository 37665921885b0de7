package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同
 */
public class BaseDialogDelegate extends MessageFactory {

    public BaseDialogDelegate(Activity activity) {
        super(activity);
    }

    public BaseDialogDelegate(Activity activity, Handler.Callback handlerCallback) {
        super(activity, handlerCallback);
    }
}
