package com.zaltatro.fanxing.modul.auth.livestart;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/**
 * The star sign-up entrance of the go-live menu: it shows while the config names a sign-up
 * banner.
 */
public class SignUpEntryManager {
    private static final SignUpEntryManager INSTANCE = new SignUpEntryManager();

    public static SignUpEntryManager getInstance() {
        return INSTANCE;
    }

    public boolean canShow(Context context) {
        return context != null && !TextUtils.isEmpty(AppConstants.getSignUpBannerUrl());
    }

    /**
     * Called each time the go-live menu opens; the menu itself reports the entrance's exposure,
     * so nothing more is kept here.
     */
    public void onMenuShown(Context context) {
    }
}
