package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;

/**
 * 页面功能代理的另一个名字，与 MessageFactory 相同
 */
public class BaseActivityPresenter extends MessageFactory {

    public BaseActivityPresenter(Activity activity) {
        super(activity);
    }
}
