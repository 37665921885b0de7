/*
 * Has one static method that forwards to AppFacade.getTopActivity; no state is kept here.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;

/** 当前前台 Activity 的入口，取自宿主。 */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static Activity getTopActivity() {
        return AppFacade.getTopActivity();
    }
}
