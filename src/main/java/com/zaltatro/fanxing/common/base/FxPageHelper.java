package com.zaltatro.fanxing.common.base;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.page.PageHelper;

/**
 * The page helper that the application controller hands to each activity.
 */
class FxPageHelper extends PageHelper {

    FxPageHelper(Activity activity) {
        super(activity);
    }
}
