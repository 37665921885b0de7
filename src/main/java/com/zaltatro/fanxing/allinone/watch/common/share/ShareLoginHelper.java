package com.zaltatro.fanxing.allinone.watch.common.share;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.login.LoginHelper;

/**
 * The login helper that the application controller hands to an activity, bound to that
 * activity (for the share pages that ask for a login).
 */
public class ShareLoginHelper extends LoginHelper {

    private final Activity activity;

    public ShareLoginHelper(Activity activity) {
        this.activity = activity;
    }
}
