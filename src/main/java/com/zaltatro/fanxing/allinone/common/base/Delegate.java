/*
 * Page delegate type that only passes its Activity on to MessageFactory's constructor.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;

/**
 * 页面功能代理，同 {@link MessageFactory}
 */
public class Delegate extends MessageFactory {

    public Delegate(Activity activity) {
        super(activity);
    }
}
