package com.zaltatro.fanxing.res;

import com.zaltatro.fanxing.R;

/**
 * Resource ids of this package's code, each equal to the R value of the same resource.
 */
public final class AppResourceIds {

    public static final class StringRes {
        public static final int invalid_phone_tip = R.string.invalid_phone_tip;

        private StringRes() {
        }
    }

    private AppResourceIds() {
    }
}
