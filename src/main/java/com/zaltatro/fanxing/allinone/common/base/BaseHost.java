/*
 * Holds the Activity that a page's delegates run in; it is set once at construction and cannot be
 * changed.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;

/**
 * 页面内功能代理所在的宿主页面
 */
public class BaseHost {

    public final Activity activity;

    public BaseHost(Activity activity) {
        this.activity = activity;
    }
}
