package com.zaltatro.fanxing.core.common.page;

import android.app.Activity;

/**
 * Per-page helper that the application controller hands to an activity.
 */
public class PageHelper {
    protected final Activity activity;

    public PageHelper(Activity activity) {
        this.activity = activity;
    }
}
